/*
 * Shows a payment-link web page in an embedded WebView and closes itself once the server reports
 * the linked order as paid. init reads the launch intent, sets toolbar state held in LiveData
 * fields, and creates the WebView through a lazily built strategy. initWebview wires the page,
 * navigation, request and long-press callbacks, and loadPage decides when the base settings allow
 * the first load. While the screen is resumed, checkPayStatus polls the order status through
 * payCheckRunnable on the main-thread handler, and onStop or onDestroy stop that chain. Page
 * scripts reach the activity through two JavaScript bridges and bus events, which the onEvent
 * handlers mostly filter by webviewTag and answer through named JavaScript callbacks.
 */
package com.jalsatra.forum.webviewlibrary;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.DownloadListener;
import android.webkit.GeolocationPermissions;
import android.webkit.JsResult;
import android.webkit.PermissionRequest;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import api.PayService;
import api.WalletService;

import butterknife.BindView;
import butterknife.ButterKnife;

import callback.QfCallback;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.binding.webview.DelegateBottomReplayComponent;
import com.binding.webview.SystemWebViewViewModel;
import com.jalsatra.forum.MyApplication;
import com.jalsatra.forum.ObserveOnHelper;
import com.jalsatra.forum.R;
import com.jalsatra.forum.SubscribeOnHelper;
import com.jalsatra.forum.UserIdFormatter;
import com.jalsatra.forum.activity.JsFullCommentActivity;
import com.jalsatra.forum.activity.advertisement.RewardVideoActivity;
import com.jalsatra.forum.base.retrofit.HostManager;
import com.jalsatra.forum.entity.webview.WebviewTitleEntity;
import com.jalsatra.forum.js.AndroidJsUtil;
import com.jalsatra.forum.js.WebAppInterface;
import com.jalsatra.forum.js.system.SystemCookieUtil;
import com.jalsatra.forum.util.SchemeUtil;
import com.jalsatra.forum.util.ThirdLoginUtil;
import com.jalsatra.forum.weboffonline.OfflineWebManager;
import com.jalsatra.forum.wedgit.dialog.ImageMenuDialog;
import com.jalsatra.forum.wedgit.dialog.PhotoDialog;
import com.qianfanyun.base.apiservice.ForumService;
import com.qianfanyun.base.apiservice.InitService;
import com.qianfanyun.base.base.BaseActivity;
import com.qianfanyun.base.entity.BaseEntity;
import com.qianfanyun.base.entity.CusShareEntity;
import com.qianfanyun.base.entity.EveryButtonData;
import com.qianfanyun.base.entity.InitIndexEntity;
import com.qianfanyun.base.entity.WxParams;
import com.qianfanyun.base.entity.event.BaseJsEvent;
import com.qianfanyun.base.entity.event.CloseRedPacketEvent;
import com.qianfanyun.base.entity.event.LoginEvent;
import com.qianfanyun.base.entity.event.LoginOutEvent;
import com.qianfanyun.base.entity.event.forum.CustomForumReplyEvent;
import com.qianfanyun.base.entity.event.gift.GiftResultEvent;
import com.qianfanyun.base.entity.event.my.JsOpenRedPacketEvent;
import com.qianfanyun.base.entity.event.my.PayResultEvent;
import com.qianfanyun.base.entity.event.my.PaymentLinkResultEvent;
import com.qianfanyun.base.entity.event.pai.JsAddRedPacketEvent;
import com.qianfanyun.base.entity.event.webview.CusShareEvent;
import com.qianfanyun.base.entity.event.webview.FullVideoSizeEvent;
import com.qianfanyun.base.entity.event.webview.H5AuthSceneEvent;
import com.qianfanyun.base.entity.event.webview.InspireVideoEvent;
import com.qianfanyun.base.entity.event.webview.JsUploadEvent;
import com.qianfanyun.base.entity.event.webview.PostSideEvent;
import com.qianfanyun.base.entity.event.webview.PostThreadEvent;
import com.qianfanyun.base.entity.event.webview.PreloadInspireEvent;
import com.qianfanyun.base.entity.event.webview.QFH5CloseEvent;
import com.qianfanyun.base.entity.event.webview.QFH5_Bottom_ReplyEvent;
import com.qianfanyun.base.entity.event.webview.QFH5_Reply_ComponentEvent;
import com.qianfanyun.base.entity.event.webview.QfH5_AddressEvent;
import com.qianfanyun.base.entity.event.webview.QfH5_HideMenuEvent;
import com.qianfanyun.base.entity.event.webview.QfH5_JumpBindMobileEvent;
import com.qianfanyun.base.entity.event.webview.QfH5_JumpPostThread_CancelEvent;
import com.qianfanyun.base.entity.event.webview.QfH5_OpenShareDialogEvent;
import com.qianfanyun.base.entity.event.webview.QfH5_OpenShareEvent;
import com.qianfanyun.base.entity.event.webview.QfH5_RefreshEvent;
import com.qianfanyun.base.entity.event.webview.QfH5_SetOutOpenEvent;
import com.qianfanyun.base.entity.event.webview.QfH5_SetSharableEvent;
import com.qianfanyun.base.entity.event.webview.QfH5_SetShareInfoEvent;
import com.qianfanyun.base.entity.event.webview.QfH5_SetShareWordEvent;
import com.qianfanyun.base.entity.event.webview.QfH5_SetTitleEvent;
import com.qianfanyun.base.entity.event.webview.QfH5_ShareFailedEvent;
import com.qianfanyun.base.entity.event.webview.QfH5_ShareSuccessEvent;
import com.qianfanyun.base.entity.event.webview.QfH5_ShowEvent;
import com.qianfanyun.base.entity.event.webview.QfH5_jumpNewWebviewEvent;
import com.qianfanyun.base.entity.event.webview.oldwebview.Webview_StartOtherAppEvent;
import com.qianfanyun.base.entity.event.webview.oldwebview.Webview_ThirdWebLoginEvent;
import com.qianfanyun.base.entity.forum.CheckAnonymous;
import com.qianfanyun.base.entity.js.JsReplyData;
import com.qianfanyun.base.entity.reward.AddressCancelEvent;
import com.qianfanyun.base.entity.webview.ShareEntity;
import com.qianfanyun.base.retrofit.rx.BaseObserver;
import com.qianfanyun.base.util.CloudAdUtils;
import com.qianfanyun.base.util.DomainUtil;
import com.qianfanyun.base.util.FaceAuthLimitUtil;
import com.qianfanyun.base.util.SaveImageUtils;
import com.qianfanyun.base.util.ShareHelper;
import com.qianfanyun.base.util.SystemShareUtil;
import com.qianfanyun.base.util.WebViewSettingUtil;
import com.qianfanyun.base.util.basesetting.BaseSettingObserver;
import com.qianfanyun.base.util.basesetting.BaseSettingUtils;
import com.qianfanyun.base.wedgit.JsReplyView;
import com.qianfanyun.base.wedgit.custom.ReplyConfig;
import com.qianfanyun.base.wedgit.dialog.Custom2btnDialog;
import com.qianfanyun.skinlibrary.helper.ConfigHelper;
import com.wangjing.dbhelper.model.DiscoverViewStateEntity;
import com.wangjing.qfwebview.custom.CustomWebview;
import com.wangjing.utilslibrary.ActivityUtils;
import com.wangjing.utilslibrary.DensityUtils;
import com.wangjing.utilslibrary.LogUtils;
import com.wangjing.utilslibrary.ResUtils;
import com.wangjing.utilslibrary.StringUtils;

import dbhelper.DbManager;

import debug.DebugConfig;

import dialogs.ProgressDialogFactory;
import dialogs.ShareDialog;

import discover.DiscoverStateUtil;

import events.CaptureEvent;
import events.WebviewLoginEvent;
import events.WebviewReloadEvent;

import imageevents.SaveImageEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jsbridge.JsCallbackUtil;
import jsbridge.JsContextUtil;

import kotlin.Unit;

import logger.Logger;

import network.RetrofitManager;

import payevents.JsPayEvent;
import payevents.RewardVideoResultEvent;

import prefs.SpUtils;

import replyevents.CustomReplyEvent;

import retrofit2.Call;

import screenshot.ViewCaptureUtil;

import sharecallback.OnShareRefreshListener;

import uploadevents.UploadForumFailedEvent;
import uploadevents.UploadPaiFailedEvent;
import uploadevents.UploadPaiSuccessEvent;
import uploadevents.UploadPublishForumSuccessEvent;

import user.UserDataUtils;

import useragent.UserAgentHelper;

import webcallback.FileChooserCallback;
import webcallback.RequestInterceptor;
import webcallback.WebChromeCallback;
import webcallback.WebClientCallback;

import webcore.IWebview;
import webcore.ScrollChangeListener;
import webcore.WebviewBuilder;
import webcore.WebviewStrategy;

/**
 * Extends BaseActivity, which supplies mContext, mLoadingView and the init and setAppTheme hooks
 * overridden below.
 */
public class PayMentLinkWebviewActivity extends BaseActivity {

    /**
     * Intent extra key for the order whose status is polled; jump writes it, and init reads it
     * with a default of 0 only on the launch path that is not an ACTION_VIEW intent.
     */
    public static final String ORDERID = "orderId";
    /**
     * Intent extra key for an optional link that another app opens after the user confirms the
     * prompt built at the end of init.
     */
    public static final String WEBVIEW_DEEPLINK = "deeplink";
    public static final int TOP_BAR_HIDDEN = 3;
    public static final int TOP_BAR_STYLE_ONE = 1;
    public static final int TOP_BAR_STYLE_TWO = 2;
    public static final int TOP_BAR_STYLE_THREE = 3;
    public int orderId; // 用于支付状态检查
    /**
     * Stays empty unless the launch intent carries the deeplink extra; getStringExtra can make it
     * null, which the TextUtils.isEmpty check in init tolerates.
     */
    public String deepLink = "";
    /**
     * Gap in milliseconds between one status answer and the next request, so polling is spaced
     * from responses rather than run on a fixed clock: an answer at 0.4 s starts the next check
     * near 3.4 s.
     */
    public static final int PAY_CHECK_DELAY_MS = 3000;
    /**
     * Share passphrase set by QfH5_SetShareWordEvent and passed into every ShareEntity and
     * ShareHelper built here.
     */
    public String shareWord;
    public String shareWordCallbackName;
    /**
     * Time of the last accepted refresh tap; clickRefresh ignores taps that come within 1000 ms of
     * it.
     */
    public long lastRefreshTime;
    public String shareImageUrl;
    /**
     * resetState puts it back to 1, and QfH5_SetShareInfoEvent overwrites it with the value the
     * page chose.
     */
    public int shareType;
    /**
     * Only one hijack prompt is kept: showHijackDialog dismisses a prompt that is still showing
     * before it creates the next one.
     */
    public AlertDialog hijackDialog;
    public int fid;
    public int tid;
    /**
     * The js-prefixed share fields hold what the page supplied through QfH5_SetShareInfoEvent;
     * resetState leaves them alone, so page-supplied share data outlives in-page navigation until
     * the page replaces it.
     */
    public String jsShareImageUrl;
    /**
     * Computed by prepareShareData from shareAppLink, falling back to the URL the WebView
     * currently shows.
     */
    public String shareDirectLink;
    public String shareAppLink;
    public WxParams wxParams;
    public ReplyConfig replyConfig;
    /**
     * JS callback remembered from InspireVideoEvent and answered when RewardVideoResultEvent
     * arrives.
     */
    public String inspireCallbackName;
    public int authorId;
    public int isAnonymous;
    /**
     * Video view handed over by onShowCustomView; it is kept hidden until FullVideoSizeEvent makes
     * it visible, and exitFullScreenVideo clears it.
     */
    public View fullVideoView;
    public WebChromeClient.CustomViewCallback customViewCallback;
    /**
     * Holds the toolbar visibility LiveData and topBarType; obtained in init from a
     * ViewModelProvider scoped to this activity.
     */
    public SystemWebViewViewModel systemWebViewViewModel;
    /**
     * Parsed from the model extra: 1 and 2 lay a transparent top bar over the page, 3 hides the
     * bar, and any other value uses the default bar.
     */
    public int modelType;
    /**
     * Root top padding and fitsSystemWindows captured on entering fullscreen video, so
     * exitFullScreenVideo can restore them after both were zeroed.
     */
    public int savedRootPaddingTop;
    public String shareContent;
    public boolean savedFitsSystemWindows;
    /**
     * Order details stored by JsPayEvent step 3 and consumed once by the matching PayResultEvent,
     * which then resets them to zero and empty.
     */
    public int pendingOrderId;
    public float pendingCash;
    public String pendingDesc;
    public String jsShareTitle;
    public String jsShareContent;

    /**
     * The bound views come in two sets, the classify toolbar used when topBarType is 0 and the
     * miniProgram toolbar used otherwise; click handlers for both sets call the same actions.
     */
    @BindView(R.id.backiv_classify)
    ImageView backIv_classify;
    @BindView(R.id.backiv_miniProgram)
    ImageView backIv_miniProgram;
    @BindView(R.id.rl_finish)
    RelativeLayout backRl_classify;
    @BindView(R.id.ll_share_left)
    RelativeLayout backRl_miniProgram;
    /**
     * Receives its buttons and the WebView from QFH5_Bottom_ReplyEvent.
     */
    @BindView(R.id.bottom_replay_component)
    DelegateBottomReplayComponent bottom_replay_component;
    @BindView(R.id.closeiv_classify)
    ImageView closeIv_classify;
    @BindView(R.id.closeiv_miniProgram)
    ImageView closeIv_miniProgram;
    /**
     * Created lazily by getWebviewStrategy and set back to null in onDestroy, so a getIWebview
     * call after destruction builds a new WebView.
     */
    public WebviewStrategy webviewStrategy;
    @BindView(R.id.deleteiv_classify)
    ImageView deleteIv_classify;
    @BindView(R.id.deleteiv_miniProgram)
    ImageView deleteIv_miniProgram;
    /**
     * Found by id in initView rather than bound; several methods test it for null to tell whether
     * view setup has happened yet.
     */
    public FrameLayout web_layout;
    /**
     * Built in bindClickListeners with refresh and browser items; the share events and clickShare
     * reuse this one instance.
     */
    public ShareDialog shareDialog;
    /**
     * Container that receives the WebView's fullscreen video view; frame_full_video is the overlay
     * around it that is shown or hidden.
     */
    @BindView(R.id.frame_full_video_content)
    FrameLayout frameFullVideoContent;
    @BindView(R.id.frame_full_video)
    FrameLayout frame_full_video;
    /**
     * Screenshot of rel_root taken in prepareShareData and cleared by resetState.
     */
    public Bitmap shareBitmap;
    /**
     * Created in init; the long-press handler uses it when the press lands on an image.
     */
    public ImageMenuDialog imageMenuDialog;
    @BindView(R.id.icon_share)
    RelativeLayout icon_share;
    @BindView(R.id.imv_video_back)
    ImageView imvVideoBack;
    public String shareTitle;
    public String shareLinkUrl;
    @BindView(R.id.ll_main)
    LinearLayout ll_main;
    @BindView(R.id.ll_share_and_close)
    LinearLayout ll_share_and_close;
    @BindView(R.id.layout_topbar)
    LinearLayout ll_topbar;//上端标题
    /**
     * Created on the first file chooser request and reused afterwards.
     */
    public PhotoDialog photoDialog;
    @BindView(R.id.progressbar)
    ProgressBar progressbar;
    /**
     * Title set by the page that is still waiting to be stored; onPageLoaded and
     * QfH5_SetTitleEvent move it into listOfWebviewTitle and then clear it.
     */
    public String jsTitle;
    public String newFunctionName;
    @BindView(R.id.refleshiv_classify)
    ImageView refleshIv_classify;
    @BindView(R.id.refleshiv_miniProgram)
    ImageView refleshIv_miniProgram;
    @BindView(R.id.rel_novideo)
    RelativeLayout rel_novideo;
    @BindView(R.id.rel_root)
    RelativeLayout rel_root;
    @BindView(R.id.rel_top_refresh)
    RelativeLayout rel_top_refresh;
    @BindView(R.id.rl_refresh)
    RelativeLayout rlRefresh;
    /**
     * JS callback registered by PostSideEvent and answered by both local-circle upload result
     * events.
     */
    public String sideFunctionName;
    @BindView(R.id.shareiv_classify)
    ImageView shareIv_classify;
    @BindView(R.id.shareiv_miniProgram)
    ImageView shareIv_miniProgram;
    /**
     * JS callback registered by PostThreadEvent and answered by the thread upload result events.
     */
    public String threadFunctionName;
    @BindView(R.id.titletv_classify)
    TextView title_classify;
    @BindView(R.id.titletv_miniProgram)
    TextView title_miniProgram;
    @BindView(R.id.toolbar_miniProgram)
    Toolbar toolbarMiniProgram;
    @BindView(R.id.toolbar_lassify)
    Toolbar toolbar_lassify;
    /**
     * JS callback for share success or failure, answered only when fromNewJs is set.
     */
    public String shareFunctionName;
    /**
     * Link supplied by the page; when it is empty prepareShareData shares the current URL instead.
     */
    public String shareLink;
    @BindView(R.id.view_line)
    View view_line;//分界线
    public String webviewTag; // 当前Webview标识
    /**
     * Created lazily by showProgressDialog and reused for every later call.
     */
    public ProgressDialog progressDialog;
    /**
     * Default user agent read from the WebView before any override; UserAgentHelper.build derives
     * a value for each destination from it on every navigation.
     */
    public String userAgent;
    public JsReplyView replyView;
    public String currentUrl = null; // 当前网址
    public boolean fromFindPassword = false; // 是否从找回密码跳转过来
    /**
     * Gate for the polling chain, true only between startPayCheck and cancelPayCheck;
     * checkPayStatus and schedulePayCheck both test it, so clearing it ends the chain after the
     * request already sent.
     */
    public boolean payCheckEnabled = false;
    public boolean payCheckInFlight = false; // 状态请求尚未返回
    /**
     * A single shared instance, so handler.removeCallbacks in cancelPayCheck removes whichever
     * check is queued.
     */
    public final Runnable payCheckRunnable = new Runnable() {
        @Override
        public void run() {
            checkPayStatus();
        }
    };
    /**
     * Toolbar state is kept in LiveData so the observers in observeLiveData and bindClickListeners
     * drive both toolbar variants, while updateTitlePadding reads the current values back to size
     * the title.
     */
    public MutableLiveData<String> titleLiveData = new MutableLiveData<>();
    public MutableLiveData<Boolean> refreshLiveData = new MutableLiveData<>();
    public MutableLiveData<Boolean> cleanLiveData = new MutableLiveData<>();
    public MutableLiveData<Boolean> shareLiveData = new MutableLiveData<>();
    public MutableLiveData<Boolean> closeLiveData = new MutableLiveData<>();
    public boolean goToMainOnExit = false; // 退出时是否返回主页
    public boolean backPressed = false; // 是否点击退出按钮
    /**
     * Cleared in onPageLoaded once the first page finishes.
     */
    public boolean isLoading = true;
    public boolean fromMianzeNotice = false; // 免责声明
    public boolean showClearWalletNotice = false;  // 官方钱包
    public boolean enableRefresh = true;
    public boolean isPage = false;// 是否初始化页面完成。
    /**
     * Copied from QfH5_SetShareInfoEvent; share success and failure callbacks fire only when it is
     * true.
     */
    public boolean fromNewJs = false;
    /**
     * Launch mode from the comeType extra: wxPay, scan and kessPay change how loading, sharing and
     * the image menu behave. init builds it by string concatenation, so an absent extra becomes
     * the text null and the equals calls never meet a null.
     */
    public String comeType = "";
    /**
     * Set in onPause when comeType is wxPay.
     */
    public boolean resumedFromWxPay = false;
    public String wapTag = "";
    /**
     * 0 for primary, 1 for mini and 2 otherwise, taken from the type extra in init and copied to
     * the ViewModel, which the rest of the code reads.
     */
    public int topBarType = 2;
    /**
     * When set from the isHome extra, init hides the back buttons of both toolbars.
     */
    public boolean isHome = false;
    /**
     * When true, currentUrl holds HTML that is loaded as data, and page title bookkeeping is
     * skipped.
     */
    public boolean isRawContent = false;
    /**
     * Replaced by H5AuthSceneEvent; it feeds the permission scene computed for the file chooser.
     */
    public List<InitIndexEntity.H5Auth> h5AuthList = new ArrayList<>();
    /**
     * Per-URL title history searched linearly by findHistoryIndex; entries are only added or
     * updated here, never removed, so it grows by one for each distinct URL given a page title.
     */
    public List<WebviewTitleEntity> listOfWebviewTitle = new ArrayList<>();
    /**
     * Main-looper handler that runs the payment status polling and delayed JS callbacks; a message
     * whose what is 3 loads currentUrl again through loadUrlInWebview.
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message message) {
            if (message.what == 3) {
                LogUtils.error("location_handler", "locationUrl; " + message.obj);
                loadUrlInWebview();
            }
            super.handleMessage(message);
        }
    };
    public int fromType = 3; // 分享回传
    public boolean inspirePreloaded = false;//是否预加载了激励视频

    /**
     * Runs from onPageFinished: marks the page ready for sharing, injects the bridge scripts once
     * per document, then restores the scroll position and title recorded for the new URL.
     */
    private void onPageLoaded() {
        LogUtils.info("onReceivedTitle", "" + getIWebview().getCurrentTitle());
        LogUtils.error("onPageFinished", "onPageFinished url-->" + getIWebview().getCurrentUrl());
        isLoading = false;
        isPage = true;
        // Debug builds also inject a console script before the bridge check.
        if (DebugConfig.isDebug()) {
            String jsCode = AndroidJsUtil.getVConsoleJs();
            JsCallbackUtil.evaluate(getIWebview(), jsCode);
        }

        JsContextUtil.prepare(getIWebview());
        // evaluateJavascript hands back the result JSON-encoded, so a defined QF function arrives
        // as the text true; any other answer, including null, starts the injection.
        getIWebview().getWebView().evaluateJavascript("javascript:typeof QF == 'function'", new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String s) {
                if (!"true".equals(s)) {
                    Logger.log("未注入过js，开始注入，注入完成调用QFH5ready");

                    // The two scripts are chained through completion callbacks so the video script
                    // completes before the main script starts, and QFH5ready is called only after
                    // both and only if the page defines it.
                    String videoJsCode = AndroidJsUtil.getAndroidVideoJs(mContext);
                    JsCallbackUtil.evaluateWithCallback(getIWebview(), videoJsCode, new ValueCallback() {
                        @Override
                        public void onReceiveValue(Object value) {
                            String jsCode = AndroidJsUtil.getAndroidJs(mContext);
                            JsCallbackUtil.evaluateWithCallback(getIWebview(), jsCode, new ValueCallback() {
                                @Override
                                public void onReceiveValue(Object value) {
                                    String readyFun = "if(typeof(QFH5ready) != \"undefined\"){QFH5ready();}";
                                    JsCallbackUtil.evaluate(getIWebview(), readyFun);
                                }
                            }, null);
                        }
                    }, null);
                    return;
                }
                Logger.log("已经注入过js，无需再注入");
            }
        });

        // Keeps the last known URL when the WebView reports none.
        if (!TextUtils.isEmpty(getIWebview().getCurrentUrl())) {
            currentUrl = getIWebview().getCurrentUrl();
        }
        // Restores the offset saved by saveScrollState for currentUrl; a URL with no saved state
        // scrolls to the top.
        getIWebview().getWebView().scrollTo(0, getSavedScrollY()); // where this url was left
        // Clears the flag set by clickBack or onBackPressed once the page reached by going back
        // has loaded.
        if (backPressed && getIWebview().getCurrentUrl() != null) {
            backPressed = false;
        }
        LogUtils.info("onReceivedTitle2", "jsTitle==>" + jsTitle + "   url==>" + getIWebview().getCurrentUrl());
        // A title the page set before it finished loading is recorded against the final URL,
        // unless that URL already has an entry, and shown; clearing jsTitle afterwards keeps it
        // from carrying over to the next page.
        if (!StringUtils.isEmpty(jsTitle) && !isRawContent) {
            if (findHistoryIndex("" + getIWebview().getCurrentUrl()) < 0) { // 不存在,新建
                WebviewTitleEntity webviewTitleEntity = new WebviewTitleEntity();
                webviewTitleEntity.setJsTitle(jsTitle);
                webviewTitleEntity.setTitle(jsTitle);
                webviewTitleEntity.setUrl("" + getIWebview().getCurrentUrl());
                listOfWebviewTitle.add(webviewTitleEntity);
            }
            titleLiveData.setValue("" + jsTitle);
            jsTitle = "";
        }
    }

    /**
     * Mirrors load progress: at 100 the bar hides and any other value shows it. progressbar may be
     * null before binding, and any exception here is swallowed.
     */
    private void updateProgress(int progress) {
        try {
            if (progressbar != null) {
                progressbar.setProgress(progress);
                if (progress == 100) {
                    progressbar.setVisibility(View.GONE);
                    return;
                }
                progressbar.setVisibility(View.VISIBLE);
            }
        } catch (Exception ex) {

        }
    }

    /**
     * Returning true tells the WebView the app owns the chooser, so the callback handed to
     * PhotoDialog is what delivers the chosen files. The dialog is created on first use, and its
     * permission scene is refreshed on every call because currentUrl may have changed since.
     */
    private boolean showFileChooser(ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
        LogUtils.error("onShowFileChooser==>", "执行了");

        if (photoDialog == null) {
            initFileChooseDialog();
        }
        setPhotoDialogPermissionScene();

        photoDialog.setFileChooserCallback(filePathCallback, fileChooserParams);

        photoDialog.show();
        return true;
    }

    /**
     * Same flow as showFileChooser, for the callback and parameter types of the other WebView
     * kernel.
     */
    private boolean showFileChooserTencent(com.tencent.smtt.sdk.ValueCallback<Uri[]> filePathCallback,
                                           com.tencent.smtt.sdk.WebChromeClient.FileChooserParams fileChooserParams) {
        LogUtils.error("onShowFileChooser==>", "执行了");

        if (photoDialog == null) {
            initFileChooseDialog();
        }
        setPhotoDialogPermissionScene();

        photoDialog.setX5FileChooserCallback(filePathCallback, fileChooserParams);

        photoDialog.show();
        return true;
    }

    /**
     * Routes a navigation request from the other WebView kernel; true means the WebView must not
     * load the URL itself. Checks run in order: tel links open the dialer, the app's own scheme
     * goes to SchemeUtil, other non-http schemes go through the hijack whitelist, and http or
     * https URLs become currentUrl.
     */
    private boolean handleUrlOverride(com.tencent.smtt.export.external.interfaces.WebResourceRequest request) {
        LogUtils.error("aaaa", "" + request.getUrl().toString());
        String url = "" + request.getUrl().toString();

        // The user agent is rebuilt for each destination before any branch, so whichever component
        // loads the URL sends the value derived for it.
        getIWebview().setUserAgentString(UserAgentHelper.build(url, userAgent));
        if (url.startsWith("tel:")) {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_DIAL, uri);
            startActivity(intent);
            return true;
        }
        if (url.startsWith(getString(R.string.app_name_pinyin))) {
            SchemeUtil.openScheme(mContext, url, false);
            return true;
        }
        // The http prefix test also covers https, so for example a mailto link lands here. If the
        // hijack check throws, control falls through to the version check below instead of
        // returning.
        if (!url.startsWith("http") && !url.startsWith("https")) {
            try {
                if (!StringUtils.isEmpty(url)) {
                    checkHijackThenOpen(url);
                }
                return true;
            } catch (Exception ex) {

            }
        } else {
            // Share data is reset because it described the previous page.
            currentUrl = url;
            resetState();
            // Below Android O the activity loads the URL itself and returns true; from O on it
            // returns false so the WebView continues the load, with cookies for the URL synced on
            // the UI thread.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                loadPageDefault();
            }
        }

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return true;
        }

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SystemCookieUtil.syncBBSCookie(mContext, url);
            }
        });

        return false;
    }

    /**
     * Starts a normal, non-reload load through loadPage.
     */
    private void loadPageDefault() {
        loadPage(false);
    }

    /**
     * Moves the video view into the fullscreen frame and hides the system bars. The root's
     * fitsSystemWindows and top padding are saved first because both are zeroed here and
     * exitFullScreenVideo puts them back; the view stays GONE until FullVideoSizeEvent reports its
     * size.
     */
    private void enterFullScreenVideo(View view) {
        // The optional back button leaves fullscreen through exitFullScreenVideo.
        if (WebPermissionHelper.showVideoBackButton()) {
            imvVideoBack.setVisibility(View.VISIBLE);
            imvVideoBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    exitFullScreenVideo();
                }
            });
        }

        fullVideoView = view;
        view.setVisibility(View.GONE);

        savedFitsSystemWindows = rel_root.getFitsSystemWindows();
        savedRootPaddingTop = rel_root.getPaddingTop();

        rel_root.setFitsSystemWindows(false);
        rel_root.setPadding(0, 0, 0, 0);
        view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);

        frameFullVideoContent.removeAllViews();
        frameFullVideoContent.addView(view);
        frame_full_video.setVisibility(View.VISIBLE);

        // The window flags are swapped as a pair, and exitFullScreenVideo reverses the same pair.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
    }

    /**
     * Value passed to WebviewBuilder.webviewFlag; this activity always supplies -1.
     */
    private int getWebviewFlag() {
        return -1;
    }

    private int getSavedScrollY() {
        DiscoverViewStateEntity state = DiscoverStateUtil.getState(currentUrl);
        if (state == null) {
            return 0;
        }
        return state.getScrollY();
    }

    /**
     * Fills the share fields from page-supplied values, falling back to the live page so that
     * every share path has a link, title and direct link. Example: with no shareLink and a null
     * title, the link becomes the current URL and the content becomes the text null through string
     * concatenation.
     */
    private void prepareShareData() {
        if (StringUtils.isEmpty(shareLink)) {
            shareLinkUrl = getIWebview().getCurrentUrl();
        } else {
            shareLinkUrl = shareLink;
        }
        if (StringUtils.isEmpty(jsShareTitle))
            shareTitle = titleLiveData.getValue();
        else
            shareTitle = jsShareTitle;

        if (StringUtils.isEmpty(jsShareContent))
            shareContent = titleLiveData.getValue() + "";
        else
            shareContent = jsShareContent;
        if (StringUtils.isEmpty(jsShareImageUrl))
            shareImageUrl = "";
        else
            shareImageUrl = jsShareImageUrl;

        // 处理截图
        shareBitmap = ViewCaptureUtil.capture(rel_root);

        // The page may pass the literal text undefined; that and an empty value both fall back to
        // the current URL, written with concatenation so a null URL becomes the text null.
        if (!StringUtils.isEmpty(shareAppLink)) {
            if (!shareAppLink.equals("undefined")) {
                shareDirectLink = shareAppLink;
                return;
            }
        }
        shareDirectLink = "" + getIWebview().getCurrentUrl();
    }

    /**
     * System WebView counterpart of handleUrlOverride with the same order of checks; here a
     * failure to start the dialer is swallowed and the tel link is still consumed.
     */
    private boolean afterShouldOverrideUrlLoading(WebResourceRequest request) {
        LogUtils.error("aaaa", "" + request.getUrl().toString());
        String url = "" + request.getUrl().toString();

        getIWebview().setUserAgentString(UserAgentHelper.build(url, userAgent));
        if (url.startsWith("tel:")) {
            try {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_DIAL, uri);
                startActivity(intent);
            } catch (Exception ex) {

            }
            return true;
        }
        if (url.startsWith(getString(R.string.app_name_pinyin))) {
            SchemeUtil.openScheme(mContext, url, false);
            return true;
        }
        if (!url.startsWith("http") && !url.startsWith("https")) {
            try {
                if (!StringUtils.isEmpty(url)) {
                    checkHijackThenOpen(url);
                }
                return true;
            } catch (Exception ex) {

            }
        } else {
            currentUrl = url;
            resetState();
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                loadPageDefault();
            }
        }

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return true;
        }

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SystemCookieUtil.syncBBSCookie(mContext, url);
            }
        });

        return false;
    }

    /**
     * Performs the actual load of currentUrl after resetting share data and syncing cookies for
     * that URL.
     */
    private void loadPageUrl() {
        resetState();

        SystemCookieUtil.syncBBSCookie(mContext, currentUrl);
        LogUtils.error("loadUrl", "url==>" + currentUrl);
        // 非网页链接或原始内容时按数据加载
        if (!Patterns.WEB_URL.matcher(currentUrl).find() && !currentUrl.startsWith("http") && !currentUrl.startsWith("https")
                && !currentUrl.startsWith("file") || isRawContent) {
            // The condition groups as the four negated tests joined by and, then or isRawContent,
            // so raw content always takes this branch, and so does a value with no web-like match
            // and no http or file prefix; it is then loaded as data after 300 ms on web_layout's
            // queue.
            web_layout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // For kessPay a value starting with data is shown as an image inside a centred
                    // HTML page with a fixed instruction text; any other kessPay value only shows
                    // a toast and loads nothing.
                    if (comeType.equals("kessPay")) {
                        if (currentUrl.startsWith("data")) {
                            String customHtml = "<html>" +
                                    "<head>" +
                                    "<meta name='viewport' content='width=device-width, initial-scale=1.0, user-scalable=no'>" +
                                    "<style>" +
                                    "html, body { margin:0; padding:0; height:100%; display:flex; flex-direction:column; " +
                                    "justify-content:center; align-items:center; }" +
                                    "p { font-size:16px; color:#333; text-align:center; margin:10px; }" +
                                    "img { max-width: 80%; height: auto; }" +
                                    "</style>" +
                                    "</head>" +
                                    "<body>" +
                                    "<p>长按二维码保存到手机<br/>打开三方App识别二维码支付</p>" +
                                    "<img src='" + currentUrl + "'>" +
                                    "</body>" +
                                    "</html>";

                            getIWebview().loadDataWithBaseURL(null, customHtml, "text/html", "utf-8", null);
                            return;
                        }

                        Toast.makeText(mContext, "kessPay 待处理" + currentUrl, Toast.LENGTH_LONG).show();
                        return;
                    }
                    // All other cases hand currentUrl to loadData as the HTML document itself.
                    getIWebview().loadData(currentUrl, "text/html; charset=UTF-8", null);
                }
            }, 300L);
            return;
        }
        loadUrlInWebview();
    }

    /**
     * Picks how to issue the request from comeType. wxPay sends HostManager.HOST as Referer,
     * except on Android release strings 4.4.3 and 4.4.4, where it loads a one-line script page
     * under that base URL that redirects to currentUrl. scan loads currentUrl as HTML under the
     * same base. Every other type sends the page currently shown as Referer, which becomes the
     * text null if the WebView reports no URL.
     */
    private void loadUrlInWebview() {
        if (comeType.equals("wxPay")) {
            String releaseStr = Build.VERSION.RELEASE;
            if (!"4.4.3".equals(releaseStr) && !"4.4.4".equals(releaseStr)) {
                HashMap<String, String> extraHeaders = new HashMap<>();
                extraHeaders.put("Referer", HostManager.HOST);
                getIWebview().loadUrl(currentUrl, extraHeaders);
                return;
            }
            getIWebview().loadDataWithBaseURL(HostManager.HOST,
                    "<script>window.location.href=\"" + currentUrl + "\";</script>", "text/html", "utf-8", null);
            return;
        }
        if ("scan".equals(comeType)) {
            getIWebview().loadDataWithBaseURL(HostManager.HOST, currentUrl, "text/html", "utf-8", null);
            return;
        }
        HashMap<String, String> extraHeaders = new HashMap<>();
        extraHeaders.put("Referer", "" + getIWebview().getCurrentUrl());
        getIWebview().loadUrl("" + currentUrl, extraHeaders);
    }

    /**
     * Builds a CustomWebview wrapped in a WebviewStrategy on first use and again whenever the
     * strategy or its WebView is missing, such as after onDestroy nulls the field, so callers
     * always get a usable IWebview.
     */
    private WebviewStrategy getWebviewStrategy() {
        if (webviewStrategy == null || webviewStrategy.getWebview() == null) {
            BaseSettingUtils.getInstance().getWebKernel();
            CustomWebview systemWebView = new CustomWebview(this);
            webviewStrategy = new WebviewStrategy(systemWebView);
        }
        return webviewStrategy;
    }

    /**
     * Drops the task when the activity is finishing, so nothing is queued against a closing
     * screen.
     */
    private void postDelayedSafely(Runnable runnable, long delayMillis) {
        if (handler != null && !isFinishing()) {
            handler.postDelayed(runnable, delayMillis);
        }
    }

    /**
     * Same finishing check as postDelayedSafely, for an immediate post.
     */
    private void postSafely(Runnable runnable) {
        if (handler != null && !isFinishing()) {
            handler.post(runnable);
        }
    }

    /**
     * Sets every toolbar flag to a known value, then applies launch options in an order where
     * later rules win: find-password hides share, the disclaimer hides share and refresh,
     * wallet-notice mode shows clean and hides share and refresh, and wxPay hides share last.
     * Example: showClearWalletNotice together with wxPay ends with clean shown and share and
     * refresh hidden.
     */
    private void initView() {
        systemWebViewViewModel.miniProgramToolbarVisible.setValue(false);
        if (titleLiveData.getValue() == null) titleLiveData.setValue(""); // keeps the title extra
        toolbarMiniProgram.setContentInsetsAbsolute(0, 0);
        closeLiveData.setValue(false);
        refreshLiveData.setValue(false);
        cleanLiveData.setValue(false);
        refreshLiveData.setValue(false);
        shareLiveData.setValue(false);
        systemWebViewViewModel.classifyToolbarVisible.setValue(false);
        toolbar_lassify.setContentInsetsAbsolute(0, 0);
        closeLiveData.setValue(false);
        refreshLiveData.setValue(false);

        web_layout = findViewById(R.id.web_layout);

        // Registration is guarded so a repeated call does not register twice; onDestroy
        // unregisters.
        if (!MyApplication.getBus().isRegistered(this)) {
            MyApplication.getBus().register(this);
        }
        if (fromFindPassword) {// 从找回密码进入，屏蔽掉所有功能
            shareLiveData.setValue(false);
        } else {
            shareLiveData.setValue(true);
        }
        if (fromMianzeNotice) {
            shareLiveData.setValue(false);
            refreshLiveData.setValue(false);
        } else if (!fromFindPassword) {
            shareLiveData.setValue(true);
        }
        if (showClearWalletNotice) {
            cleanLiveData.setValue(true);
            shareLiveData.setValue(false);
            refreshLiveData.setValue(false);
        }

        if (comeType.equals("wxPay")) {
            shareLiveData.setValue(false);
        }

        // Click handlers and the share dialog are created last, after web_layout has been found.
        bindClickListeners();
    }

    /**
     * Creates the WebView, configures it through a WebviewBuilder, then starts the first load. The
     * tag joins the current time with the URL, so each instance gets its own value, which bus
     * events must carry to be handled here.
     */
    private void initWebview() {
        webviewTag = System.currentTimeMillis() + currentUrl;
        web_layout.addView(getIWebview().getIView(), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // The default user agent is captured before the builder installs a per-URL one, so later
        // rebuilds start from the unmodified string.
        userAgent = getIWebview().getUserAgentString();
        getIWebview().setAcceptThirdPartyCookies(true);

        SystemCookieUtil.syncBBSCookie(this, currentUrl);
        JsContextUtil.prepare(getIWebview());
        WebViewSettingUtil.configure(getIWebview().getWebView());

        WebviewBuilder builder = new WebviewBuilder();
        builder.debugMode = DebugConfig.isDebug();
        builder.userAgent = UserAgentHelper.build(currentUrl, userAgent);
        builder.allowDomains = DomainUtil.getAllowDomains();
        builder.webviewTag = webviewTag;
        builder.webviewFlag = getWebviewFlag();
        builder.enableScrollTop = true;
        builder.transparentBackground = true;
        builder.enableRefresh = true;
        // Two separate bridge objects are exposed, one under QFNew and one under QFH5, each given
        // modelType and a 50 dp offset converted to pixels.
        builder.addJavascriptInterface(new WebAppInterface(this, getIWebview(), true, modelType, DensityUtils.dp2px(mContext, 50.0F)), "QFNew");
        builder.addJavascriptInterface(new WebAppInterface(this, getIWebview(), true, modelType, DensityUtils.dp2px(mContext, 50.0F)), "QFH5");
        // Fades the top bar from transparent to white over the first 200 px of scroll: the alpha
        // is scrollY / 200 × 255, so scrollY 100 gives (int) 127.5 = 127. At 200 or more the bar
        // is solid white and switches to the default icon style of the current toolbar type.
        builder.scrollChangeListener = new ScrollChangeListener() {
            @Override
            public void onScrollChanged(int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                if (scrollY <= 0) {
                    ll_topbar.setBackgroundColor(getColor(R.color.transparent));
                    return;
                }
                if (scrollY > 0 && scrollY < 200) {
                    // Between 0 and 200 the initial style is reapplied without moving the bar
                    // again, undoing the default style set past 200.
                    applyTopBarStyle(false);
                    ll_topbar.setBackgroundColor(Color.argb((int) (scrollY / 200.0F * 255.0F), 255, 255, 255));
                    return;
                }
                ll_topbar.setBackgroundColor(getColor(R.color.white));
                if (systemWebViewViewModel.getTopBarType() == 0) {
                    applyDefaultBackStyle(true);
                    return;
                }
                applyDefaultBackStyleMiniProgram(true);
            }
        };
        // Delegates to showFileChooser and reports the request as handled.
        builder.fileChooserCallback = new FileChooserCallback() {
            @Override
            public boolean onShowFileChooser(ValueCallback<Uri[]> valueCallback, WebChromeClient.FileChooserParams fileChooserParams) {
                showFileChooser(valueCallback, fileChooserParams);
                return true;
            }
        };
        builder.chromeCallback = new WebChromeCallback() {
            @Override
            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
                // Geolocation prompts are answered by WebPermissionHelper through a wrapper around
                // the platform callback.
                WebPermissionHelper.requestGeolocation(origin, new GeolocationCallback(callback));
            }

            @Override
            public void onHideCustomView() {
                // Notifies and clears the saved callback before restoring the normal layout.
                super.onHideCustomView();
                LogUtils.error("Debug", "onHideCustomView");
                if (customViewCallback != null) {
                    customViewCallback.onCustomViewHidden();
                    customViewCallback = null;
                }
                exitFullScreenVideo();
            }

            @Override
            public void onJsAlert(String url, String message, JsResult result) {
                // The dialog cannot be dismissed without a button, and each button resolves the
                // JsResult with cancel or confirm, which the page's alert call waits on.
                AlertDialog.Builder alertBuilder = new AlertDialog.Builder(mContext).setTitle("提示").setMessage(message).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        result.cancel();
                    }
                }).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        result.confirm();
                    }
                });
                alertBuilder.setCancelable(false);
                alertBuilder.create();
                alertBuilder.show();
            }

            @Override
            public void onPageFinished(String url) {
                super.onPageFinished(url);
                // Page completion drives script injection and title bookkeeping in onPageLoaded.
                onPageLoaded();
            }

            @Override
            public void onPermissionRequest(PermissionRequest request) {
                // The page's permission request is passed to WebPermissionHelper with an empty
                // scene string.
                WebPermissionHelper.requestPermissions(mContext, new PermissionRequestCallback(request), "");
            }

            @Override
            public void onProgressChanged(int progress) {
                super.onProgressChanged(progress);
                updateProgress(progress);
            }

            @Override
            public void onReceivedSslError(SslErrorHandler sslErrorHandler, SslError error) {
                // Leaves the certificate error to the user: the first button calls proceed on the
                // handler and the second calls cancel.
                AlertDialog.Builder alertBuilder = new AlertDialog.Builder(mContext);
                alertBuilder.setMessage("SSL证书验证失败");
                alertBuilder.setPositiveButton("继续", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        sslErrorHandler.proceed();
                    }
                });
                alertBuilder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        sslErrorHandler.cancel();
                    }
                });
                alertBuilder.create().show();
            }

            @Override
            public void onReceivedTitle(String title) {
                super.onReceivedTitle(title);
                handleReceivedTitle(title);
            }

            @Override
            public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
                super.onShowCustomView(view, callback);
                LogUtils.error("Debug", "onShowCustomView");
                // The callback is saved before entering fullscreen so onHideCustomView and
                // onBackPressed can notify it later.
                customViewCallback = callback;
                enterFullScreenVideo(view);
            }
        };
        builder.clientCallback = new WebClientCallback() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The string-only overload always consumes the URL and lets
                // handleUrlOverrideSimple load it.
                handleUrlOverrideSimple(url);
                return true;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return afterShouldOverrideUrlLoading(request);
            }
        };
        // The request overload syncs cookies for each URL on the UI thread and returns whatever
        // the offline cache supplies; the string overload never intercepts and only forwards the
        // URL to onInterceptUrl.
        builder.requestInterceptor = new RequestInterceptor() {
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                return interceptRequest(request);
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        onInterceptUrl(url);
                    }
                });
                return null;
            }
        };
        getIWebview().setWebviewBuilderWithBuild(builder);

        // Downloads are handed to whichever app can view the URL; when none resolves, the download
        // is dropped without notice.
        getIWebview().getWebView().setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                Uri uri = Uri.parse("" + url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                if (intent.resolveActivity(getPackageManager()) != null) {
                    startActivity(intent);
                }
            }
        });

        // When the menu is disabled in settings the gesture is swallowed by returning true.
        // Otherwise image hits show the image menu with the current share title, and the method
        // returns false in every enabled case, so the WebView's own long-press handling still
        // runs.
        getIWebview().getIView().setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (!BaseSettingUtils.enableLongPressMenu) {
                    return true;
                }
                JsContextUtil.prepare(getIWebview());
                WebView.HitTestResult hitTestResult = getIWebview().getHitResult();
                Logger.log("长按事件触发,type=====>" + hitTestResult.getType() + "extra=====>" + hitTestResult.getExtra());
                if (hitTestResult.getType() == WebView.HitTestResult.IMAGE_TYPE || hitTestResult.getType() == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
                    imageMenuDialog.setShareInfo("0", shareTitle, fromType);
                    imageMenuDialog.showForUrl(hitTestResult.getExtra());
                }
                return false;
            }
        });

        // Loading starts only after all callbacks are installed, so the first page already goes
        // through them.
        loadPageDefault();
    }

    /**
     * Starts this screen from any Context, hence FLAG_ACTIVITY_NEW_TASK. No action is set, so init
     * takes its non-VIEW branch, the only one that reads orderId and deeplink; orderId is what the
     * status polling sends.
     */
    public static void jump(Context context, String deeplink, String url, int orderId) {
        Intent intent = new Intent(context, PayMentLinkWebviewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra(WEBVIEW_DEEPLINK, deeplink);
        intent.putExtra(ORDERID, orderId);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Stores the WebView's scroll offset for currentUrl so onPageLoaded can restore it when the
     * same URL loads again; the first save creates the state row, later saves update it through
     * DbManager.
     */
    private void saveScrollState() {
        DiscoverViewStateEntity state = DiscoverStateUtil.getState(currentUrl);
        if (state == null) { // 第一次保存
            DiscoverStateUtil.saveState(currentUrl, getIWebview().getWebScrollY(), 1);
            return;
        }
        state.setScrollY(getIWebview().getWebScrollY());
        DbManager.getInstance().update(state);
    }

    /**
     * Cookies are synced for currentUrl before reloading, so the reloaded request carries them.
     */
    private void reloadPage() {
        SystemCookieUtil.syncBBSCookie(mContext, currentUrl);
        getIWebview().reload();
    }

    /**
     * Undoes enterFullScreenVideo: empties the video frame, restores the saved root settings,
     * forces portrait because FullVideoSizeEvent may have switched to landscape, and swaps the
     * window fullscreen flags back.
     */
    private void exitFullScreenVideo() {
        frameFullVideoContent.removeAllViews();
        frame_full_video.setVisibility(View.GONE);
        fullVideoView = null;
        rel_root.setFitsSystemWindows(savedFitsSystemWindows);
        rel_root.setPadding(0, savedRootPaddingTop, 0, 0);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
    }

    /**
     * Reuses one dialog that the user cannot dismiss, so dismissProgressDialog has to be called;
     * clickClean does that from its request's onAfter.
     */
    private void showProgressDialog(String message) {
        if (progressDialog == null) {
            progressDialog = ProgressDialogFactory.create(mContext);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        }

        progressDialog.setCancelable(false);  //按后退键不能取消
        progressDialog.setCanceledOnTouchOutside(false);  //点击外部不能取消
        progressDialog.setTitle(message);
        progressDialog.show();
    }

    /**
     * Fills a shared ReplyConfig and opens the forum reply panel once the anonymity request for
     * fid and tid completes. The outcome callbacks set hideUser: anonymous 1 with
     * select_anonymous_btn 1 gives 2, anonymous 1 otherwise gives 1, and anything else or a failed
     * request gives 0.
     */
    private void showReplyView(String replyPid, String pageTitlePre, String pageTitleAfter, String replyFlag,
                               String replyOptions, int replyType, Map<String, String> extraParams) {
        if (replyView == null) {
            replyView = new JsReplyView();
        }
        if (replyConfig == null) {
            replyConfig = new ReplyConfig();
        }
        replyConfig.page_title_pre = pageTitlePre;
        replyConfig.page_title_after = pageTitleAfter;
        // The placeholder comes from base settings, or from the string resource when that is
        // empty.
        if (TextUtils.isEmpty(BaseSettingUtils.getInstance().getReplyPlaceholder())) {
            replyConfig.contentPlaceholder = mContext.getResources().getString(R.string.video_comment_hint);
        } else {
            replyConfig.contentPlaceholder = BaseSettingUtils.getInstance().getReplyPlaceholder();
        }
        ForumService service = RetrofitManager.getInstance().create(ForumService.class);
        HashMap params = new HashMap<>();
        params.put("fid", fid);
        params.put("tid", tid);
        service.getHasOpenAnonymous(params).enqueue(new QfCallback<BaseEntity<CheckAnonymous>>() {
            @Override
            public void onAfter() {
                // Panel options come from replyOptions: empty means emoticons and at on with
                // attach 3; otherwise the JSON flags emoji, at and section map to 1 or 0. Example:
                // emoji true and section false, with at absent, give emoticon 1, at 0 and attach
                // 0.
                replyConfig.login = 0;
                replyConfig.content = 1;
                replyConfig.style = 0;
                if (TextUtils.isEmpty(replyOptions)) {
                    replyConfig.emoticon = 1;
                    replyConfig.at = 1;
                    replyConfig.attach = 3;
                } else {
                    LogUtils.info("===", replyOptions);
                    JSONObject object = JSON.parseObject(replyOptions);
                    if (object.getBooleanValue("emoji")) {
                        replyConfig.emoticon = 1;
                    } else {
                        replyConfig.emoticon = 0;
                    }
                    if (object.getBooleanValue("at")) {
                        replyConfig.at = 1;
                    } else {
                        replyConfig.at = 0;
                    }
                    if (object.getBooleanValue("section")) {
                        replyConfig.attach = 1;
                    } else {
                        replyConfig.attach = 0;
                    }
                    // A textPlaceholder replaces the title pair: the prefix becomes 回复 and the
                    // suffix is the placeholder with every 回复 removed.
                    String placeholder = object.getString("textPlaceholder");
                    if (!TextUtils.isEmpty(placeholder)) {
                        replyConfig.page_title_pre = "回复";
                        replyConfig.page_title_after = placeholder.replace("回复", "");
                    }
                }
                replyConfig.filter_type = 0;
                replyConfig.callBackName = "";
                // Attachment options are a fixed JSON string passed through to the panel.
                replyConfig.attach_options = "{\"picFormat\":0,\"picMaxSize\":1280,\"compressOption\":80,\"uploadNum\":9,\"uploadType\":0,\"showCamera\":true}";
                FragmentManager fragmentManager = getSupportFragmentManager();
                replyView.showForumReply(fragmentManager, replyConfig, getIWebview(), true, replyType,
                        fid, 0, replyPid, authorId + "", replyFlag, "", extraParams);
            }

            @Override
            public void onFail(Call<BaseEntity<CheckAnonymous>> call, Throwable throwable, int code) {
                replyConfig.hideUser = 0;
            }

            @Override
            public void onOtherRet(BaseEntity<CheckAnonymous> info, int ret) {
                replyConfig.hideUser = 0;
            }

            @Override
            public void onSuc(BaseEntity<CheckAnonymous> data) {
                if (data.getData().anonymous == 1) {
                    if (data.getData().select_anonymous_btn == 1) {
                        replyConfig.hideUser = 2;
                    } else {
                        replyConfig.hideUser = 1;
                    }
                } else {
                    replyConfig.hideUser = 0;
                }
                replyConfig.setCheckAnonymous(data.getData());
            }
        });
    }

    /**
     * Picks the toolbar title in priority order: a stored page-set title for the current URL, then
     * the WebView title unless the URL contains it, then blank. Example: a title equal to a
     * substring of the URL leaves the toolbar empty. Raw content keeps whatever title it has, and
     * any exception leaves the title unchanged.
     */
    public final void handleReceivedTitle(String title) {
        LogUtils.info("onReceivedTitle", "" + title);
        if (!isRawContent) {
            try {
                int i = findHistoryIndex("" + getIWebview().getCurrentUrl());
                if (i >= 0 && !StringUtils.isEmpty(listOfWebviewTitle.get(i).getJsTitle())) {
                    titleLiveData.setValue("" + listOfWebviewTitle.get(i).getJsTitle());
                    LogUtils.error("onReceivedTitle", "收到onReceivedTitle i>=0");
                    return;
                }
                LogUtils.error("onReceivedTitle", "收到onReceivedTitle i<0 或者jstitle为空=>" + i);
                if (!StringUtils.isEmpty(title) && !getIWebview().getCurrentUrl().contains(title)) {
                    titleLiveData.setValue("" + title);
                    return;
                }
                titleLiveData.setValue("");
            } catch (Exception ex) {

            }
        }
    }

    /**
     * The WebView calls this off the main thread, so the cookie sync is posted to the UI thread;
     * the response comes from the offline package manager, where null lets the request go to the
     * network.
     */
    public final WebResourceResponse interceptRequest(WebResourceRequest request) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LogUtils.error("shouldInterceptRequest2", "执行了shouldInterceptRequest2");
                String url = "" + request.getUrl().toString();
                SystemCookieUtil.syncBBSCookie(PayMentLinkWebviewActivity.this, url);
            }
        });

        return OfflineWebManager.INSTANCE.intercept(request);
    }

    /**
     * Same as interceptRequest, for the request and response types of the other WebView kernel.
     */
    public final com.tencent.smtt.export.external.interfaces.WebResourceResponse interceptRequestTencent(
            com.tencent.smtt.export.external.interfaces.WebResourceRequest request) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LogUtils.error("shouldInterceptRequest2", "执行了shouldInterceptRequest2");
                String url = "" + request.getUrl().toString();
                SystemCookieUtil.syncBBSCookie(PayMentLinkWebviewActivity.this, url);
            }
        });

        return OfflineWebManager.INSTANCE.interceptX5(request);
    }

    public final void onInterceptUrl(String url) {

    }

    /**
     * String-based routing with the same checks as afterShouldOverrideUrlLoading, except that
     * every http or https URL is loaded by the activity on all Android versions and the method
     * always returns true.
     */
    public final boolean handleUrlOverrideSimple(String url) {
        if (url.startsWith("tel:")) {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_DIAL, uri);
            startActivity(intent);
        } else if (url.startsWith(getString(R.string.app_name_pinyin))) {
            SchemeUtil.openScheme(mContext, url, false);
        } else if (!url.startsWith("http") && !url.startsWith("https")) {
            try {
                if (!StringUtils.isEmpty(url)) {
                    checkHijackThenOpen(url);
                }
            } catch (Exception ex) {

            }
        } else {
            resetState();
            currentUrl = url;
            loadPageDefault();
        }
        return true;
    }

    public final void openMatchedIntentUrl(List<String> list, String url) {
        if (list != null && !list.isEmpty()) {
            for (int i = 0; i < list.size(); i++) {
                if (url.contains(list.get(i))) {
                    try {
                        if (!TextUtils.isEmpty(url)) {
                            if (url.startsWith("intent://")) {
                                Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                                intent.setComponent(null);
                                intent.setSelector(null);
                                if (intent.resolveActivity(getPackageManager()) != null) {
                                    startActivity(intent);
                                    return;
                                }
                                return;
                            }
                            Uri uri = Uri.parse(url);
                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            if (intent.resolveActivity(getPackageManager()) != null) {
                                startActivity(intent);
                                return;
                            }
                        }
                        return;
                    } catch (Exception ex) {
                        return;
                    }
                }
            }
            // 未命中白名单，提示疑似劫持
            if (SpUtils.getInstance().getBoolean("isShowHijack", true)) {
                showHijackDialog(url);
            }
        }
    }

    /**
     * Uses the cached hijack whitelist when it has entries. Otherwise it fetches the init index,
     * stores it in BaseSettingUtils and retries with the refreshed list; a failed or non-success
     * response shows the hijack prompt instead.
     */
    public final void checkHijackThenOpen(String url) {
        List<String> list = BaseSettingUtils.getInstance().getHijackWhiteList();
        if (list != null && !list.isEmpty()) {
            openMatchedIntentUrl(list, url);
            return;
        }
        ObserveOnHelper.apply(SubscribeOnHelper.apply(RetrofitManager.getInstance().createObservable(InitService.class).getInitIndex()))
                .subscribe(new BaseObserver<InitIndexEntity>() {
                    @Override
                    public void onSuccess(InitIndexEntity data) {
                        try {
                            BaseSettingUtils.getInstance().setInitIndex(data);
                            openMatchedIntentUrl(BaseSettingUtils.getInstance().getHijackWhiteList(), url);
                        } catch (Exception ex) {

                        }
                    }

                    @Override
                    public void onAfter() {
                    }

                    @Override
                    public void onFail(Throwable e, int errorCode) {
                        showHijackDialog(url);
                    }

                    @Override
                    public void onOtherRet(BaseEntity<InitIndexEntity> data, int errorCode) {
                        showHijackDialog(url);
                    }
                });
    }

    /**
     * Clears isPage and loads through WebLoadHelper, with loadPageUrl as the load action and
     * reloadPage as the reload action. The disclaimer page skips the settings checks. When site
     * domain, cookie domain and allowed domains are all known the load starts at once with
     * isReload false; otherwise it waits for base settings, passes isReload through, and on
     * failure shows a failed state whose tap calls loadPage(false).
     */
    public final void loadPage(boolean isReload) {
        isPage = false;
        if (fromMianzeNotice) {
            loadPageUrl();
            return;
        }
        // 如果存在缓存直接加载 如果不存在 则会阻塞
        if (!TextUtils.isEmpty(BaseSettingUtils.getInstance().getSiteDomain().trim())
                && !TextUtils.isEmpty(BaseSettingUtils.getInstance().getCookieDomain().trim())
                && !SystemCookieUtil.getAllowdomainsIsEmpty()) {
            WebLoadHelper.INSTANCE.load(false, currentUrl, () -> {
                loadPageUrl();
                return Unit.INSTANCE;
            }, () -> {
                reloadPage();
                return Unit.INSTANCE;
            });
            return;
        }
        BaseSettingUtils.getInstance().addObserver(new BaseSettingObserver() {
            @Override
            public void onBaseSettingReceived(boolean isSuc) {
                if (isSuc) {
                    try {
                        WebLoadHelper.INSTANCE.load(isReload, currentUrl, () -> {
                            loadPageUrl();
                            return Unit.INSTANCE;
                        }, () -> {
                            reloadPage();
                            return Unit.INSTANCE;
                        });
                        return;
                    } catch (Exception ex) {
                        return;
                    }
                }
                if (mLoadingView != null) {
                    mLoadingView.dismissLoading();
                    mLoadingView.showFailed(9999);
                    mLoadingView.setOnFailedClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            loadPage(false);
                        }
                    });
                }
            }
        });
    }

    /**
     * Clears share values derived for the previous page; the page-supplied js share fields and
     * shareLink are kept.
     */
    public final void resetState() {
        shareLinkUrl = "";
        shareTitle = "";
        shareContent = "";
        shareImageUrl = "";
        shareBitmap = null;
        shareDirectLink = "";
        shareType = 1;
        wxParams = null;
    }

    public final int callGetColor(int colorRes) {
        return getColor(colorRes);
    }

    public final void dismissProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * Builds the share dialog with refresh and browser items and wires both toolbar variants to
     * the same click actions, plus the visibility observer for the clean buttons.
     */
    public final void bindClickListeners() {
        ShareDialog.Builder shareDialogBuilder = new ShareDialog.Builder(mContext, fromType);
        shareDialogBuilder.showRefreshItem = true;
        shareDialogBuilder.showBrowserItem = true;
        shareDialog = shareDialogBuilder.build();
        backRl_miniProgram.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickBack();
            }
        });

        rlRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickRefresh();
            }
        });

        deleteIv_miniProgram.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickClean();
            }
        });

        cleanLiveData.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isCleanVisible) {
                if (isCleanVisible) {
                    deleteIv_classify.setVisibility(View.VISIBLE);
                    deleteIv_miniProgram.setVisibility(View.VISIBLE);
                    return;
                }
                deleteIv_classify.setVisibility(View.GONE);
                deleteIv_miniProgram.setVisibility(View.GONE);
            }
        });

        shareIv_miniProgram.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickShare();
            }
        });

        closeIv_miniProgram.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickClose();
            }
        });

        backRl_classify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickBack();
            }
        });

        rel_top_refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickRefresh();
            }
        });

        icon_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickShare();
            }
        });

        deleteIv_classify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickClean();
            }
        });

        closeIv_classify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickClose();
            }
        });
    }

    /**
     * Binds each toolbar LiveData to view visibility or text. The close observer only touches
     * closeIv_classify, and the share observer toggles icon_share and ll_share_and_close together.
     */
    public final void observeLiveData() {
        systemWebViewViewModel.miniProgramToolbarVisible.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isShowMiniProgram) {
                if (isShowMiniProgram) {
                    toolbarMiniProgram.setVisibility(View.VISIBLE);
                    return;
                }
                toolbarMiniProgram.setVisibility(View.GONE);
            }
        });

        titleLiveData.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String title) {
                title_miniProgram.setText(title);
                title_classify.setText(title);
            }
        });

        refreshLiveData.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isShowRefresh) {
                if (isShowRefresh) {
                    rel_top_refresh.setVisibility(View.VISIBLE);
                    rlRefresh.setVisibility(View.VISIBLE);
                    return;
                }
                rel_top_refresh.setVisibility(View.GONE);
                rlRefresh.setVisibility(View.GONE);
            }
        });
        shareLiveData.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isShowShare) {
                if (isShowShare) {
                    icon_share.setVisibility(View.VISIBLE);
                    ll_share_and_close.setVisibility(View.VISIBLE);
                    return;
                }
                icon_share.setVisibility(View.GONE);
                ll_share_and_close.setVisibility(View.GONE);
            }
        });
        systemWebViewViewModel.classifyToolbarVisible.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isShowClassify) {
                if (isShowClassify) {
                    toolbar_lassify.setVisibility(View.VISIBLE);
                    return;
                }
                toolbar_lassify.setVisibility(View.GONE);
            }
        });
        closeLiveData.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isShowClose) {
                if (isShowClose) {
                    closeIv_classify.setVisibility(View.VISIBLE);
                    return;
                }
                closeIv_classify.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Exact string match on the stored URL; the first match wins and -1 means there is no entry.
     */
    public final int findHistoryIndex(String url) {
        for (int i = 0; i < listOfWebviewTitle.size(); i++) {
            if (url.equals(listOfWebviewTitle.get(i).getUrl())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Steps back in page history when possible, showing the close button and re-padding the title
     * because a close icon now takes room; only when no history remains does the screen close,
     * going to the main screen when goToMainOnExit is set.
     */
    public void clickBack() {
        backPressed = true;
        if (web_layout != null && getIWebview().canGoBack()) {
            getIWebview().goBack();
            closeLiveData.setValue(true);
            updateTitlePadding();
            MyApplication.getBus().post(new CloseRedPacketEvent());
            return;
        }
        if (goToMainOnExit) {
            finishAndGoToMain();
            return;
        }
        finish();
    }

    /**
     * Asks for confirmation, then clears wallet notices on the server. The progress dialog closes
     * in onAfter whatever the outcome, and only a ret of 0 reloads the page through loadPageUrl.
     */
    public void clickClean() {
        Custom2btnDialog dialog = new Custom2btnDialog(mContext);
        dialog.showInfo("确认清空钱包通知吗?", "清空", "取消");

        dialog.cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showProgressDialog("清除中...");
                RetrofitManager.getInstance().create(WalletService.class).clearWalletNotice().enqueue(new QfCallback<BaseEntity<Void>>() {
                    @Override
                    public void onAfter() {
                        dismissProgressDialog();
                    }

                    @Override
                    public void onFail(Call<BaseEntity<Void>> call, Throwable throwable, int code) {
                        Toast.makeText(mContext, "清除失败，请稍后重试", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onOtherRet(BaseEntity<Void> info, int ret) {
                        Toast.makeText(mContext, "清除失败，请稍后重试", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onSuc(BaseEntity<Void> data) {
                        if (data.getRet() == 0) {
                            loadPageUrl();
                        }
                    }
                });

                dialog.dismiss();
            }
        });
    }

    public void clickClose() {
        if (goToMainOnExit) {
            finishAndGoToMain();
            return;
        }
        finish();
    }

    /**
     * Allows one refresh per second: with lastRefreshTime starting at 0 the first tap reloads, a
     * tap 600 ms later is ignored, and one 1200 ms after the first reloads again.
     */
    public void clickRefresh() {
        if (System.currentTimeMillis() - lastRefreshTime > 1000L) {
            lastRefreshTime = System.currentTimeMillis();
            reloadPage();
        }
    }

    /**
     * Sharing waits for isPage, which onPageLoaded sets and loadPage clears, so share data is not
     * taken from a page that is still loading.
     */
    public void clickShare() {
        if (!isPage) {
            Toast.makeText(mContext, "数据还没加载完成，请稍后重试~", Toast.LENGTH_SHORT).show();
            return;
        }

        prepareShareData();

        // 处理页面内自定义分享参数
        if (shareDialog != null) {
            ShareEntity shareEntity = new ShareEntity("0",
                    shareTitle, shareLinkUrl, shareContent, shareImageUrl,
                    fromType, shareType, shareDirectLink,
                    "" + getIWebview().getCurrentUrl(), wxParams, shareWord);

            shareDialog.show(shareEntity, shareBitmap);

            // The dialog's refresh item reloads this page.
            shareDialog.onRefreshListener = new OnShareRefreshListener() {
                @Override
                public void onRefresh() {
                    reloadPage();
                }
            };
        }
    }

    /**
     * Dark icons on a light bar for the classify toolbar; the scroll listener passes true, which
     * also resets the back icon's left margin to 12 dp after the transparent style had set 3 dp.
     */
    public final void applyDefaultBackStyle(boolean isPage) {
        if (isPage) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) backIv_classify.getLayoutParams();
            layoutParams.leftMargin = DensityUtils.dp2px(mContext, 12.0F);
            backIv_classify.setLayoutParams(layoutParams);
        }

        backIv_classify.setImageResource(R.mipmap.icon_web_new_back);
        title_classify.setTextColor(callGetColor(R.color.black));
        refleshIv_classify.setImageResource(R.mipmap.icon_web_new_refresh);

        deleteIv_classify.setImageResource(R.mipmap.icon_clear_wallet_notice);
        shareIv_classify.setImageResource(R.mipmap.icon_web_share);
        closeIv_classify.setImageResource(R.mipmap.icon_close_25);
    }

    /**
     * Mini-toolbar counterpart of applyDefaultBackStyle, which also gives the share-and-close
     * group its normal background.
     */
    public final void applyDefaultBackStyleMiniProgram(boolean isPage) {
        if (isPage) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) backIv_miniProgram.getLayoutParams();
            layoutParams.leftMargin = DensityUtils.dp2px(mContext, 12.0F);
            backIv_miniProgram.setLayoutParams(layoutParams);
        }

        backIv_miniProgram.setImageResource(R.mipmap.icon_web_new_back);
        title_miniProgram.setTextColor(callGetColor(R.color.black));
        refleshIv_miniProgram.setImageResource(R.mipmap.icon_web_new_refresh);

        deleteIv_miniProgram.setImageResource(R.mipmap.icon_clear_wallet_notice);
        shareIv_miniProgram.setImageResource(R.mipmap.icon_web_more);
        closeIv_miniProgram.setImageResource(R.mipmap.icon_web_new_close);
        ll_share_and_close.setBackground(getDrawable(R.drawable.bg_web_share_and_close));
    }

    /**
     * Every WebView access goes through here, so a call after onDestroy creates a fresh WebView
     * rather than returning null.
     */
    public IWebview getIWebview() {
        return getWebviewStrategy().getWebview();
    }

    public String getUrl() {
        return currentUrl;
    }

    /**
     * Reads the launch intent into fields, then either hands an app or third-party scheme to
     * SchemeUtil, or sets up the toolbars and the WebView. The WebView is created at once for the
     * disclaimer page and otherwise only after base settings arrive. Polling stays off here until
     * onResume turns it on.
     */
    @Override
    public void init(Bundle savedInstanceState) {
        setContentView(R.layout.activity_system_webview);
        ButterKnife.bind(this);

        systemWebViewViewModel = new ViewModelProvider(this).get(SystemWebViewViewModel.class);

        payCheckEnabled = false;

        // A VIEW intent carries its target in the data URI: everything after the app scheme's
        // webview?url= prefix, with or without a slash before the question mark, becomes
        // currentUrl as is, and any other URI clears it. Such launches go to the main screen on
        // exit only when this activity is the task root.
        if (Intent.ACTION_VIEW.equals(getIntent().getAction())) {
            try {
                Uri uri = getIntent().getData();
                if (uri != null) {
                    if (uri.toString().contains(getResources().getString(R.string.app_name_pinyin) + "://webview/?url=")) {
                        currentUrl = "" + uri.toString().replace(getResources().getString(R.string.app_name_pinyin) + "://webview/?url=", "");
                    } else if (uri.toString().contains(getResources().getString(R.string.app_name_pinyin) + "://webview?url=")) {
                        currentUrl = "" + uri.toString().replace(getResources().getString(R.string.app_name_pinyin) + "://webview?url=", "");
                    } else {
                        currentUrl = null;
                    }
                    if (isTaskRoot()) {
                        goToMainOnExit = true;
                    } else {
                        goToMainOnExit = false;
                    }
                } else {
                    // A VIEW intent without data falls back to the url extra; through string
                    // concatenation a missing extra gives the text null.
                    currentUrl = "" + getIntent().getStringExtra("url");
                    if (getIntent().hasExtra("title"))
                        titleLiveData.setValue("" + getIntent().getStringExtra("title"));
                }
            } catch (Exception ex) {
                currentUrl = "";
            }
        } else {
            goToMainOnExit = getIntent().getBooleanExtra("isGoToMain", false);
            currentUrl = "" + getIntent().getStringExtra("url");
            orderId = getIntent().getIntExtra(ORDERID, 0);
            deepLink = getIntent().getStringExtra(WEBVIEW_DEEPLINK);
            if (getIntent().hasExtra("title"))
                titleLiveData.setValue("" + getIntent().getStringExtra("title"));
        }

        // URLs in the app's own scheme, or containing one of a fixed list of other apps' schemes,
        // are opened by SchemeUtil instead of being loaded; a result of 0 closes this screen. In
        // this branch no view or WebView setup runs and the bus is never registered.
        if (!StringUtils.isEmpty(currentUrl) && (currentUrl.startsWith(getString(R.string.app_name_pinyin))
                || currentUrl.contains("openapp.jdmobile://")
                || currentUrl.contains("imeituan://")
                || currentUrl.contains("pinduoduo://")
                || currentUrl.contains("tbopen://")
                || currentUrl.contains("taobaolite://")
        )) {
            int res = SchemeUtil.openSchemeWithResult(mContext, currentUrl, false, null, false);// 处理其他scheme跳转
            if (res == 0) finish();
        } else {
            fromFindPassword = getIntent().getBooleanExtra("type_find_password", false);
            fromMianzeNotice = getIntent().getBooleanExtra("webview_from_mianze_notice", false);
            newFunctionName = getIntent().getStringExtra("newFunctionName");
            showClearWalletNotice = getIntent().getBooleanExtra("show_clear_wallet_notice",
                    false);
            comeType = "" + getIntent().getStringExtra("comeType");
            fid = getIntent().getIntExtra("fid", 0);
            tid = getIntent().getIntExtra("tid", 0);
            authorId = getIntent().getIntExtra("fourm_author_id", 0);
            isAnonymous = getIntent().getIntExtra("is_anonymous", 0);
            wapTag = getIntent().getStringExtra("wap_tag");
            isHome = getIntent().getBooleanExtra("isHome", false);
            isRawContent = getIntent().getBooleanExtra("is_raw_content", false);

            // The image menu gets false for kessPay and true for every other comeType.
            imageMenuDialog = new ImageMenuDialog(mContext, !comeType.equals("kessPay"));

            // The type extra picks the toolbar: primary gives 0, mini gives 1, and any other
            // non-empty value gives 2; without the extra the field default of 2 stays.
            if (getIntent().hasExtra("type")) {
                String tempType = getIntent().getStringExtra("type");

                if (!StringUtils.isEmpty(tempType)) {
                    LogUtils.debug("webview", "tempType-->" + tempType);

                    if ("primary".equals(tempType)) {
                        topBarType = 0;
                    } else if ("mini".equals(tempType)) {
                        topBarType = 1;
                    } else {
                        topBarType = 2;
                    }
                }
            }

            systemWebViewViewModel.topBarType = topBarType;

            Logger.log("webview load url-->" + currentUrl);

            try {
                // A missing or empty model extra is parsed as 0, and a non-numeric one throws and
                // also ends up as 0.
                modelType = Integer.parseInt(StringUtils.isEmpty(getIntent().getStringExtra("model")) ? "0" : getIntent().getStringExtra("model"));
            } catch (Exception ex) {
                modelType = 0;
            }

            // Observers are attached before initView sets values; with an empty URL only the empty
            // state of the loading view is shown.
            if (!StringUtils.isEmpty(currentUrl)) {
                observeLiveData();
                initView();
                if (fromMianzeNotice) {
                    initWebview();
                } else {
                    // The WebView is built whether the settings callback reports success or
                    // failure; loadPage later decides how to handle missing settings.
                    BaseSettingUtils.getInstance().addObserver(new BaseSettingObserver() {
                        @Override
                        public void onBaseSettingReceived(boolean isSuc) {
                            initWebview();
                        }
                    });
                }

            } else {//链接正文判空
                mLoadingView.showEmpty(false);
            }

            // The mini toolbar visibility follows comeType: wxPay gets false and every other type
            // true.
            boolean isShowMiniProgram = !(comeType.equals("wxPay"));
            systemWebViewViewModel.updateToolbarVisibility(isShowMiniProgram);

            if (isHome) {
                backRl_classify.setVisibility(View.GONE);
                backRl_miniProgram.setVisibility(View.GONE);
            }

            // Passing true lets modelType 1 and 2 move the top bar over the page; this is the only
            // call that moves it.
            applyTopBarStyle(true);

            if (!StringUtils.isEmpty(currentUrl)) {
                updateTitlePadding();
            }

            // A deeplink shows a non-cancelable prompt on the top activity; confirming starts a
            // VIEW intent only if some app resolves it and logs either outcome, and both buttons
            // dismiss the prompt.
            if (!TextUtils.isEmpty(deepLink)) {
                try {
                    Custom2btnDialog dialog = new Custom2btnDialog(ActivityUtils.getTopActivity());
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.setCancelable(false);
                    dialog.showInfo("即将离开" + ResUtils.getString(R.string.app_name) + "，前往其他应用程序", "允许", "取消");

                    dialog.confirmButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent deepLinkIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(deepLink));
                            if (deepLinkIntent.resolveActivity(getPackageManager()) != null) {
                                try {
                                    startActivity(deepLinkIntent);
                                    LogUtils.debug("deepLink", "跳转成功: " + deepLink);
                                } catch (Exception e) {
                                    LogUtils.error("deepLink", "startActivity 异常: " + deepLink + ", " + e);
                                }
                            } else {
                                LogUtils.error("deepLink", "跳转失败，未找到可处理该链接的应用: " + deepLink);
                            }
                            dialog.dismiss();
                        }
                    });

                    dialog.cancelButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                } catch (Exception ex) {

                }
            }
        }
    }

    public void initFileChooseDialog() {
        photoDialog = new PhotoDialog(mContext);
    }

    // 轮询支付链接订单的支付状态
    public final void checkPayStatus() {
        // One round of polling, skipped when polling is off or the activity is finishing.
        // payCheckInFlight marks the outstanding request until onAfter. A non-paid answer, a parse
        // error, a non-success ret or a network failure schedules the next round, while is_pay
        // equal to 1 in the JSON text of data stops polling, posts PaymentLinkResultEvent with the
        // order id and closes the screen.
        if (payCheckEnabled && !isFinishing()) {
            payCheckInFlight = true;
            RetrofitManager.getInstance().create(PayService.class).getPaymentLinkStatus(orderId).enqueue(new QfCallback<BaseEntity<String>>() {
                @Override
                public void onAfter() {
                    payCheckInFlight = false;
                }

                @Override
                public void onFail(Call<BaseEntity<String>> call, Throwable throwable, int code) {
                    schedulePayCheck();
                }

                @Override
                public void onOtherRet(BaseEntity<String> info, int ret) {
                    schedulePayCheck();
                }

                @Override
                public void onSuc(BaseEntity<String> data) {
                    try {
                        // The paid branch does not test payCheckEnabled, so a paid answer arriving
                        // after onStop still posts the event and finishes.
                        if (new org.json.JSONObject(data.getData()).getInt("is_pay") == 1) {
                            cancelPayCheck();
                            // 发送支付成功结果
                            PaymentLinkResultEvent event = new PaymentLinkResultEvent(orderId, true);
                            MyApplication.getBus().post(event);
                            PayMentLinkWebviewActivity.this.finish();
                            return;
                        }
                        schedulePayCheck();
                    } catch (Exception e) {
                        schedulePayCheck();
                    }
                }
            });
        }
    }

    /**
     * Queues the shared runnable; testing the gate again here means a response that arrives after
     * cancelPayCheck ends the chain instead of rescheduling it.
     */
    public final void schedulePayCheck() {
        if (payCheckEnabled && !isFinishing()) {
            handler.postDelayed(payCheckRunnable, PAY_CHECK_DELAY_MS);
        }
    }

    /**
     * Returns at once when the user earlier picked 不再提醒, the neutral button that stores false
     * under isShowHijack. Confirming opens the URL with a VIEW intent only if an app resolves it,
     * and exceptions there are swallowed.
     */
    public final void showHijackDialog(String url) {
        if (!SpUtils.getInstance().getBoolean("isShowHijack", true)) {
            return;
        }

        if (hijackDialog != null && hijackDialog.isShowing()) {
            hijackDialog.dismiss();
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("疑似发现网页被劫持链接");
        builder.setMessage("是否跳转到对应链接地址\n" + url);
        builder.setCancelable(true);
        builder.setNeutralButton("不再提醒", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                SpUtils.getInstance().putBoolean("isShowHijack", false);
                dialogInterface.dismiss();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                dialogInterface.dismiss();
            }
        });
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                try {
                    dialogInterface.dismiss();
                    if (!TextUtils.isEmpty(url)) {
                        Uri uri = Uri.parse(url);
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        if (intent.resolveActivity(getPackageManager()) != null) {
                            startActivity(intent);
                        }
                    }
                } catch (Exception ex) {

                }
            }
        });
        hijackDialog = builder.create();
        hijackDialog.show();
    }

    /**
     * Answers a location pick for request code 621 through the JS callback named in the result.
     * The poi name 显示位置 is treated as no selection and yields status 2 with an error; any other
     * name returns address, latitude and lontitude with status 1. A missing callback name sends
     * nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 621 && data != null) {
            String poiName = data.getExtras().getString("poi_name");
            String latitude = data.getExtras().getString("latitude", "");
            String lontitude = data.getExtras().getString("lontitude", "");
            String jsCallbackName = data.getExtras().getString("jsCallbackName", "");
            if (!TextUtils.isEmpty(jsCallbackName)) {
                if (poiName.equals("显示位置")) {
                    JSONObject json = new JSONObject();
                    json.put("error", "未选择位置");
                    JsCallbackUtil.callback(getIWebview(), 2, json.toString(), jsCallbackName);
                    return;
                }
                JSONObject json = new JSONObject();
                json.put("address", poiName);
                json.put("latitude", latitude);
                json.put("lontitude", lontitude);
                JsCallbackUtil.callback(getIWebview(), 1, json.toString(), jsCallbackName);
            }
        }
    }

    /**
     * While the fullscreen video frame is showing, back leaves fullscreen instead of navigating:
     * it notifies the saved custom view callback and hides the frame. Otherwise it behaves like
     * clickBack, and any exception just finishes the activity.
     */
    @Override
    public void onBackPressed() {
        if (frame_full_video != null && frame_full_video.getVisibility() == View.VISIBLE) {
            if (customViewCallback != null) {
                customViewCallback.onCustomViewHidden();
            }

            ll_main.setVisibility(View.VISIBLE);
            frame_full_video.removeAllViews();
            frame_full_video.setVisibility(View.GONE);
            return;
        }

        backPressed = true;
        try {
            if (web_layout != null && getIWebview().canGoBack()) {
                getIWebview().goBack();
                closeLiveData.setValue(true);
                updateTitlePadding();
                MyApplication.getBus().post(new CloseRedPacketEvent());
                return;
            }
            if (goToMainOnExit) {
                finishAndGoToMain();
                return;
            }
            finish();
        } catch (Exception ex) {
            finish();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Polling is cancelled before anything else so no queued check runs against a destroyed
     * screen. Scroll state is saved before the WebView is destroyed because it reads the WebView's
     * scroll offset; then the strategy is nulled and the layout detached, with errors swallowed.
     */
    @Override
    public void onDestroy() {
        cancelPayCheck();
        super.onDestroy();

        try {
            ((ViewGroup) getWindow().getDecorView()).removeAllViews();
            MyApplication.getBus().unregister(this);
            saveScrollState();
            if (rel_root != null && web_layout != null) {
                getIWebview().destroy();
                webviewStrategy = null;
                web_layout.setVisibility(View.GONE);
                web_layout.removeAllViews();
                rel_root.removeView(web_layout);
            }
        } catch (Exception ex) {

        }
    }

    /**
     * Reloads only when the event's tag matches this instance; CustomForumReplyEvent posts this
     * event with the wap_tag extra to refresh another instance.
     */
    public void onEvent(QfH5_RefreshEvent event) {
        LogUtils.error("onEvent", "收到QfH5_RefreshEvent");
        if (!webviewTag.equals(event.getTag())) return;
        loadPageDefault();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (comeType.equals("wxPay")) {
            resumedFromWxPay = true;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Polling runs only while the screen is in the foreground: onResume starts it and onStop
     * cancels it.
     */
    @Override
    public void onResume() {
        super.onResume();
        LogUtils.debug("PayMentLinkWebviewActivity", "onResume");
        startPayCheck();
    }

    /**
     * For wxPay launches a plain finish string is posted on the bus, and cookies are then
     * persisted through SystemCookieUtil.
     */
    @Override
    public void onStop() {
        cancelPayCheck();
        super.onStop();
        if (comeType.equals("wxPay")) {
            MyApplication.getBus().post("finish");
        }
        SystemCookieUtil.syncCookie();
    }

    /**
     * Returns when polling is already on. Otherwise it enables polling and starts a round unless a
     * request sent before the last stop is still outstanding; that request's callback finds the
     * gate open and reschedules, so starting another here would run two chains.
     */
    public final void startPayCheck() {
        if (payCheckEnabled) {
            return;
        }
        payCheckEnabled = true;
        if (!payCheckInFlight) { // 仍在请求中的结果会接着轮询
            checkPayStatus();
        }
    }

    /**
     * Closes the gate and removes a queued check; a request already sent still completes, but
     * schedulePayCheck refuses its reschedule.
     */
    public final void cancelPayCheck() {
        payCheckEnabled = false;
        if (handler != null) {
            handler.removeCallbacks(payCheckRunnable);
        }
    }

    /**
     * Window setup that must precede the content view, since requestWindowFeature only takes
     * effect before setContentView. Hardware acceleration is forced, and the soft keyboard starts
     * hidden and resizes the window when it appears.
     */
    @Override
    public void setAppTheme() {
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        try {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        } catch (Exception ex) {
        }
    }

    /**
     * photoDialog must already exist; both file chooser paths create it just before calling this.
     * The scene comes from WebLoadHelper using currentUrl and the list from H5AuthSceneEvent.
     */
    public void setPhotoDialogPermissionScene() {
        photoDialog.setPermissionScene(WebLoadHelper.INSTANCE.getPermissionScene(currentUrl, h5AuthList));
    }

    /**
     * Offsets the title for whichever toolbar buttons are visible. topBarType 1 pads the mini
     * title from back visibility, share, refresh and clean; other types pad the classify title and
     * also consider close. Values are dp converted with dp2px, and some cases pad the right side
     * instead. Example: mini bar, back visible, share on, refresh and clean off gives 45 dp on the
     * left; classify bar, back visible, close on, all else off gives 90 dp on the right.
     * Exceptions leave the padding unchanged.
     */
    public final void updateTitlePadding() {
        try {
            if (systemWebViewViewModel.getTopBarType() == 1) {
                if (backRl_miniProgram.getVisibility() == View.VISIBLE) {
                    if (shareLiveData != null && shareLiveData.getValue()) {
                        if ((refreshLiveData.getValue() != null && refreshLiveData.getValue())) {
                            if ((cleanLiveData.getValue() != null && cleanLiveData.getValue())) {
                                title_miniProgram.setPadding(DensityUtils.dp2px(mContext, 148), 0, 0, 0);
                            } else {
                                title_miniProgram.setPadding(DensityUtils.dp2px(mContext, 93), 0, 0, 0);
                            }
                        } else {
                            if (cleanLiveData.getValue() != null && cleanLiveData.getValue()) {
                                title_miniProgram.setPadding(DensityUtils.dp2px(mContext, 97), 0, 0, 0);
                            } else {
                                title_miniProgram.setPadding(DensityUtils.dp2px(mContext, 45), 0, 0, 0);
                            }
                        }
                    } else {
                        if ((refreshLiveData.getValue() != null && refreshLiveData.getValue())) {
                            if ((cleanLiveData.getValue() != null && cleanLiveData.getValue())) {
                                title_miniProgram.setPadding(DensityUtils.dp2px(mContext, 55), 0, 0, 0);
                            } else {
                                title_miniProgram.setPadding(DensityUtils.dp2px(mContext, 0), 0, 0, 0);
                            }
                        } else {
                            if (cleanLiveData.getValue() != null && cleanLiveData.getValue()) {
                                title_miniProgram.setPadding(DensityUtils.dp2px(mContext, 5), 0, 0, 0);
                            } else {
                                title_miniProgram.setPadding(0, 0, DensityUtils.dp2px(mContext, 45), 0);
                            }
                        }
                    }
                } else {
                    if (shareLiveData != null && shareLiveData.getValue()) {
                        if ((refreshLiveData.getValue() != null && refreshLiveData.getValue())) {
                            if ((cleanLiveData.getValue() != null && cleanLiveData.getValue())) {
                                title_miniProgram.setPadding(DensityUtils.dp2px(mContext, 193), 0, 0, 0);
                            } else {
                                title_miniProgram.setPadding(DensityUtils.dp2px(mContext, 137), 0, 0, 0);
                            }
                        } else {
                            if (cleanLiveData.getValue() != null && cleanLiveData.getValue()) {
                                title_miniProgram.setPadding(DensityUtils.dp2px(mContext, 142), 0, 0, 0);
                            } else {
                                title_miniProgram.setPadding(DensityUtils.dp2px(mContext, 87), 0, 0, 0);
                            }
                        }
                    } else {
                        if ((refreshLiveData.getValue() != null && refreshLiveData.getValue())) {
                            if ((cleanLiveData.getValue() != null && cleanLiveData.getValue())) {
                                title_miniProgram.setPadding(DensityUtils.dp2px(mContext, 105), 0, 0, 0);
                            } else {
                                title_miniProgram.setPadding(DensityUtils.dp2px(mContext, 50), 0, 0, 0);
                            }
                        } else {
                            if (cleanLiveData.getValue() != null && cleanLiveData.getValue()) {
                                title_miniProgram.setPadding(DensityUtils.dp2px(mContext, 55), 0, 0, 0);
                            } else {
                                title_miniProgram.setPadding(0, 0, 0, 0);
                            }
                        }
                    }
                }
            } else {
                if (backRl_classify.getVisibility() == View.VISIBLE) {
                    if (closeLiveData.getValue() != null && closeLiveData.getValue()) {
                        if ((refreshLiveData.getValue() != null && refreshLiveData.getValue())) {
                            if ((shareLiveData.getValue() != null && shareLiveData.getValue())) {
                                if ((cleanLiveData.getValue() != null && cleanLiveData.getValue())) {
                                    title_classify.setPadding(DensityUtils.dp2px(mContext, 65), 0, 0, 0);
                                } else {
                                    title_classify.setPadding(DensityUtils.dp2px(mContext, 10), 0, 0, 0);
                                }
                            } else {
                                if (cleanLiveData.getValue() != null && cleanLiveData.getValue()) {
                                    title_classify.setPadding(DensityUtils.dp2px(mContext, 15), 0, 0, 0);
                                } else {
                                    title_classify.setPadding(0, 0, DensityUtils.dp2px(mContext, 40), 0);
                                }
                            }
                        } else {
                            if ((shareLiveData.getValue() != null && shareLiveData.getValue())) {
                                if ((cleanLiveData.getValue() != null && cleanLiveData.getValue())) {
                                    title_classify.setPadding(DensityUtils.dp2px(mContext, 15), 0, 0, 0);
                                } else {
                                    title_classify.setPadding(0, 0, DensityUtils.dp2px(mContext, 40), 0);
                                }
                            } else {
                                if (cleanLiveData.getValue() != null && cleanLiveData.getValue()) {
                                    title_classify.setPadding(0, 0, DensityUtils.dp2px(mContext, 35), 0);
                                } else {
                                    title_classify.setPadding(0, 0, DensityUtils.dp2px(mContext, 90), 0);
                                }
                            }
                        }
                    } else {
                        if ((refreshLiveData.getValue() != null && refreshLiveData.getValue())) {
                            if ((shareLiveData.getValue() != null && shareLiveData.getValue())) {
                                if ((cleanLiveData.getValue() != null && cleanLiveData.getValue())) {
                                    title_classify.setPadding(DensityUtils.dp2px(mContext, 105), 0, 0, 0);
                                } else {
                                    title_classify.setPadding(DensityUtils.dp2px(mContext, 50), 0, 0, 0);
                                }
                            } else {
                                if (cleanLiveData.getValue() != null && cleanLiveData.getValue()) {
                                    title_classify.setPadding(DensityUtils.dp2px(mContext, 55), 0, 0, 0);
                                } else {
                                    title_classify.setPadding(0, 0, 0, 0);
                                }
                            }
                        } else {
                            if (shareLiveData.getValue() != null && shareLiveData.getValue()) {
                                if (cleanLiveData.getValue() != null && cleanLiveData.getValue()) {
                                    title_classify.setPadding(DensityUtils.dp2px(mContext, 55), 0, 0, 0);
                                } else {
                                    title_classify.setPadding(0, 0, 0, 0);
                                }
                            } else {
                                if (cleanLiveData.getValue() != null && cleanLiveData.getValue()) {
                                    title_classify.setPadding(DensityUtils.dp2px(mContext, 5), 0, 0, 0);
                                } else {
                                    title_classify.setPadding(0, 0, DensityUtils.dp2px(mContext, 50), 0);
                                }
                            }
                        }
                    }
                } else {
                    if (closeLiveData.getValue() != null && closeLiveData.getValue()) {
                        if ((refreshLiveData.getValue() != null && refreshLiveData.getValue())) {
                            if ((shareLiveData.getValue() != null && shareLiveData.getValue())) {
                                if ((cleanLiveData.getValue() != null && cleanLiveData.getValue())) {
                                    title_classify.setPadding(DensityUtils.dp2px(mContext, 115), 0, 0, 0);
                                } else {
                                    title_classify.setPadding(DensityUtils.dp2px(mContext, 60), 0, 0, 0);
                                }
                            } else {
                                if (cleanLiveData.getValue() != null && cleanLiveData.getValue()) {
                                    title_classify.setPadding(DensityUtils.dp2px(mContext, 65), 0, 0, 0);
                                } else {
                                    title_classify.setPadding(DensityUtils.dp2px(mContext, 10), 0, 0, 0);
                                }
                            }
                        } else {
                            if ((shareLiveData.getValue() != null && shareLiveData.getValue())) {
                                if ((cleanLiveData.getValue() != null && cleanLiveData.getValue())) {
                                    title_classify.setPadding(DensityUtils.dp2px(mContext, 65), 0, 0, 0);
                                } else {
                                    title_classify.setPadding(DensityUtils.dp2px(mContext, 10), 0, 0, 0);
                                }
                            } else {
                                if (cleanLiveData.getValue() != null && cleanLiveData.getValue()) {
                                    title_classify.setPadding(DensityUtils.dp2px(mContext, 15), 0, 0, 0);
                                } else {
                                    title_classify.setPadding(0, 0, DensityUtils.dp2px(mContext, 40), 0);
                                }
                            }
                        }
                    } else {
                        if ((refreshLiveData.getValue() != null && refreshLiveData.getValue())) {
                            if ((shareLiveData.getValue() != null && shareLiveData.getValue())) {
                                if ((cleanLiveData.getValue() != null && cleanLiveData.getValue())) {
                                    title_classify.setPadding(DensityUtils.dp2px(mContext, 155), 0, 0, 0);
                                } else {
                                    title_classify.setPadding(DensityUtils.dp2px(mContext, 100), 0, 0, 0);
                                }
                            } else {
                                if (cleanLiveData.getValue() != null && cleanLiveData.getValue()) {
                                    title_classify.setPadding(DensityUtils.dp2px(mContext, 105), 0, 0, 0);
                                } else {
                                    title_classify.setPadding(DensityUtils.dp2px(mContext, 50), 0, 0, 0);
                                }
                            }
                        } else {
                            if ((shareLiveData.getValue() != null && shareLiveData.getValue())) {
                                if ((cleanLiveData.getValue() != null && cleanLiveData.getValue())) {
                                    title_classify.setPadding(DensityUtils.dp2px(mContext, 105), 0, 0, 0);
                                } else {
                                    title_classify.setPadding(DensityUtils.dp2px(mContext, 50), 0, 0, 0);
                                }
                            } else {
                                if (cleanLiveData.getValue() != null && cleanLiveData.getValue()) {
                                    title_classify.setPadding(DensityUtils.dp2px(mContext, 50), 0, 0, 0);
                                } else {
                                    title_classify.setPadding(0, 0, 0, 0);
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception ex) {

        }
    }

    /**
     * Thickens the title glyphs with a 1.3 px fill-and-stroke, then styles the top bar by
     * modelType: 1 and 2 show it as an overlay with transparent icons, moved to the root when
     * moveTopBar is true, and the classify title is white for 1 and black for 2; 3 hides the bar;
     * any other value uses the default style with fitsSystemWindows on the root, which is also set
     * if styling throws.
     */
    public final void applyTopBarStyle(boolean moveTopBar) {
        try {
            Paint.Style style = Paint.Style.FILL_AND_STROKE;
            title_miniProgram.getPaint().setStyle(style);
            title_miniProgram.getPaint().setStrokeWidth(1.3F);
            title_classify.getPaint().setStyle(style);
            title_classify.getPaint().setStrokeWidth(1.3F);
            if (modelType == 1) {
                ll_topbar.setVisibility(View.VISIBLE);
                if (moveTopBar) {
                    moveTopBarToRoot(1);
                }
                if (systemWebViewViewModel.getTopBarType() == 0) {
                    applyTransparentClassifyStyle(false, 1);
                    return;
                }
                applyTransparentMiniProgramStyle(false);
                return;
            }
            if (modelType == 2) {
                ll_topbar.setVisibility(View.VISIBLE);
                if (moveTopBar) {
                    moveTopBarToRoot(2);
                }
                if (systemWebViewViewModel.getTopBarType() == 0) {
                    applyTransparentClassifyStyle(false, 2);
                    return;
                }
                applyTransparentMiniProgramStyle(false);
                return;
            }
            if (modelType == 3) {
                ll_topbar.setVisibility(View.GONE);
                return;
            }
            ll_topbar.setVisibility(View.VISIBLE);
            rel_root.setFitsSystemWindows(true);
            if (systemWebViewViewModel.getTopBarType() == 0) {
                applyDefaultBackStyle(false);
                return;
            }
            applyDefaultBackStyleMiniProgram(false);
        } catch (Exception ex) {
            rel_root.setFitsSystemWindows(true);
        }
    }

    /**
     * White icons with a half-transparent back button background; keepMargin false sets the back
     * icon's left margin to 3 dp, and style 1 makes the title white while any other value makes it
     * black.
     */
    public final void applyTransparentClassifyStyle(boolean keepMargin, int style) {
        if (!keepMargin) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) backIv_classify.getLayoutParams();
            layoutParams.leftMargin = DensityUtils.dp2px(mContext, 3.0F);
            backIv_classify.setLayoutParams(layoutParams);
        }
        backIv_classify.setImageResource(R.mipmap.icon_web_new_close_whitebg);
        backIv_classify.setBackground(getDrawable(R.drawable.bg_half_transparent));
        if (style == 1) {
            title_classify.setTextColor(getColor(R.color.white));
        } else {
            title_classify.setTextColor(getColor(R.color.black));
        }
        refleshIv_classify.setImageResource(R.mipmap.icon_web_refresh_white);
        deleteIv_classify.setImageResource(R.mipmap.icon_clear_wallet_notice_white);
        shareIv_classify.setImageResource(R.mipmap.icon_web_share_white);
        closeIv_classify.setImageResource(R.mipmap.close_web_white);
    }

    /**
     * For the mini toolbar the icons stay dark while the button group and its two buttons get
     * half-transparent backgrounds.
     */
    public final void applyTransparentMiniProgramStyle(boolean keepMargin) {
        if (!keepMargin) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) backIv_miniProgram.getLayoutParams();
            layoutParams.leftMargin = DensityUtils.dp2px(mContext, 3.0F);
            backIv_miniProgram.setLayoutParams(layoutParams);
        }
        backIv_miniProgram.setImageResource(R.mipmap.icon_web_new_close_white);
        title_miniProgram.setTextColor(getColor(R.color.black));
        refleshIv_miniProgram.setImageResource(R.mipmap.icon_web_new_refresh);
        deleteIv_miniProgram.setImageResource(R.mipmap.icon_clear_wallet_notice);
        shareIv_miniProgram.setImageResource(R.mipmap.icon_web_more);
        closeIv_miniProgram.setImageResource(R.mipmap.icon_web_new_close);
        ll_share_and_close.setBackground(getDrawable(R.drawable.bg_half_transparent));
        shareIv_miniProgram.setBackground(getDrawable(R.drawable.bg_web_more_htransparent));
        closeIv_miniProgram.setBackground(getDrawable(R.drawable.bg_web_close_htransparent));
    }

    // 把顶栏从主布局移到根布局，覆盖在网页上方
    public final void moveTopBarToRoot(int style) {
        // Must run at most once: a second call would add a view that already has a parent, which
        // the platform rejects. Style 1 lets the bar itself take the system-window inset and style
        // 2 gives it to the root; the divider is hidden in both cases.
        rel_root.setFitsSystemWindows(false);
        ll_main.removeView(ll_topbar);
        rel_root.addView(ll_topbar);
        if (style == 1) {
            ll_topbar.setFitsSystemWindows(true);
        } else {
            rel_root.setFitsSystemWindows(true);
        }
        view_line.setVisibility(View.GONE);
    }

    /**
     * No tag check is made, so every registered instance reloads on this event.
     */
    public void onEvent(WebviewReloadEvent event) {
        loadPageDefault();
    }

    /**
     * show equal to 1 hides the refresh button and any other value shows it; the padding is
     * recomputed because the button count changed.
     */
    public void onEvent(QfH5_ShowEvent event) {
        if (!webviewTag.equals(event.getTag())) return;
        if (event.getShow() == 1) {
            refreshLiveData.setValue(false);
        } else {
            refreshLiveData.setValue(true);
        }
        updateTitlePadding();
    }

    /**
     * Completes a JS payment. When the order id matches the one stored by JsPayEvent step 3, code
     * 9000 sends status 1 with order_id, the stored cash, gold 0 and desc, and any other code
     * sends that code with the result text; the pending fields are then cleared. Example: step 3
     * stores order 42 with cash 9.9, and a 9000 result for 42 answers order_id 42, cash 9.9, gold
     * 0 and desc. Unmatched orders get only order_id after 200 ms on 9000, or the error at once.
     */
    public void onEvent(PayResultEvent event) {
        if (!webviewTag.equals(event.getTag())) return;
        if (pendingOrderId == event.getOrderId()) {
            if (event.getResultCode() == 9000) {
                JSONObject json = new JSONObject();
                json.put("order_id", event.getOrderId());
                json.put("cash", pendingCash);
                json.put("gold", 0);
                json.put("desc", pendingDesc);
                JsCallbackUtil.callback(getIWebview(), 1, json.toString(), event.getFunctionName());
            } else {
                JSONObject json = new JSONObject();
                json.put("error", event.getResultText());
                JsCallbackUtil.callback(getIWebview(), event.getResultCode(), json.toString(), event.getFunctionName());
            }

            pendingOrderId = 0;
            pendingDesc = "";
            pendingCash = 0.0F;
            return;
        }
        // 单独的回调
        if (event.getResultCode() == 9000) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    JSONObject json = new JSONObject();
                    json.put("order_id", event.getOrderId());
                    JsCallbackUtil.callback(getIWebview(), 1, json.toString(), event.getFunctionName());
                }
            }, 200L);
            return;
        }
        JSONObject json = new JSONObject();
        json.put("error", event.getResultText());
        JsCallbackUtil.callback(getIWebview(), event.getResultCode(), json.toString(), event.getFunctionName());
    }

    /**
     * A cancelled address choice answers status 0 with id 0.
     */
    public void onEvent(AddressCancelEvent event) {
        if (!webviewTag.equals(event.getTag())) return;
        JSONObject json = new JSONObject();
        json.put("id", 0);
        JsCallbackUtil.callback(getIWebview(), 0, json.toString(), event.getFunctionName());
    }

    /**
     * Scan results return with status 1 and the content, except the fixed sentinel value, which
     * yields status 2 with an error.
     */
    public void onEvent(CaptureEvent event) {
        LogUtils.error("onCaptureEvent", "收到了onCaptureEvent" + event.getContent());
        if (!webviewTag.equals(event.getTag())) return;
        if (!event.getContent().equals("qianfan##1024")) {
            JSONObject json = new JSONObject();
            json.put("content", event.getContent());
            JsCallbackUtil.callback(getIWebview(), 1, json.toString(), event.getCallbackName());
            return;
        }
        JSONObject json = new JSONObject();
        json.put("error", "取消了扫一扫");
        JsCallbackUtil.callback(getIWebview(), 2, json.toString(), event.getCallbackName());
    }

    /**
     * On successful binding the page receives the formatted user id, name, avatar, device id and
     * phone, then the page currently shown is reloaded; a failure answers status 0 with an error.
     */
    public void onEvent(QfH5_JumpBindMobileEvent event) {
        if (!webviewTag.equals(event.getTag())) return;
        JSONObject json = new JSONObject();
        if (event.isBindSuccess()) {
            LogUtils.error("QfH5_JumpBindMobileEvent", "bind success");
            String uid = UserIdFormatter.appendUserId(new StringBuilder(), "");
            String userName = "" + UserDataUtils.getInstance().getUserName();
            String face = "" + UserDataUtils.getInstance().getFaceUrl();
            String deviceId = "" + SchemeUtil.getDeviceId();
            String phone = "" + UserDataUtils.getInstance().getPhone();
            json.put("uid", uid);
            json.put("etUserName", userName);
            json.put("face", face);
            json.put("deviceid", deviceId);
            json.put("phone", phone);
            JsCallbackUtil.callback(getIWebview(), 1, json.toString(), event.getFunctionName());
            if (!StringUtils.isEmpty(getIWebview().getCurrentUrl())) {
                currentUrl = getIWebview().getCurrentUrl();
            }
            loadPageDefault();
            return;
        }
        json.put("error", "绑定手机失败");
        JsCallbackUtil.callback(getIWebview(), 0, json.toString(), event.getFunctionName());
        LogUtils.error("QfH5_JumpBindMobileEvent", "bind fail");
    }

    /**
     * Reports cancellation to the function named in the event, but only after a thread callback
     * has been registered through PostThreadEvent.
     */
    public void onEvent(QfH5_JumpPostThread_CancelEvent event) {
        try {
            if (!TextUtils.isEmpty(threadFunctionName)) {
                JSONObject json = new JSONObject();
                json.put("error", "取消发布帖子");
                JsCallbackUtil.callback(getIWebview(), 0, json.toString(), event.getFunctionName());
                LogUtils.error("QfH5_JumpPostThread_CancelEvent", "取消发布帖子");
            }
        } catch (Exception ex) {

        }
    }

    /**
     * Handles only payType 3 events carrying this tag: result 1 with step 4 answers rewardstep
     * with the amount, result 1 with step 3 only stores order, amount and desc for PayResultEvent,
     * and result 2 answers status 2 with the error. Other combinations are ignored.
     */
    public void onEvent(JsPayEvent payEvent) {
        if (payEvent.getTag().equals(webviewTag) && payEvent.getPayType() == 3) {
            if (payEvent.getResult() == 1) {
                if (payEvent.getStep() == 4) {
                    JSONObject json = new JSONObject();
                    json.put("rewardstep", payEvent.getAmount());
                    JsCallbackUtil.callback(getIWebview(), 1, json.toString(), payEvent.getCallbackName());
                    return;
                }
                if (payEvent.getStep() == 3) {
                    pendingOrderId = payEvent.getOrderId();
                    pendingCash = payEvent.getAmount();
                    pendingDesc = payEvent.getDesc();
                    return;
                }
            } else if (payEvent.getResult() == 2) {
                JSONObject json = new JSONObject();
                json.put("error", "" + payEvent.getError());
                JsCallbackUtil.callback(getIWebview(), 2, json.toString(), payEvent.getCallbackName());
            }
        }
    }

    /**
     * A chosen address answers status 1 with its id.
     */
    public void onEvent(QfH5_AddressEvent event) {
        if (!webviewTag.equals(event.getTag())) return;
        JSONObject json = new JSONObject();
        json.put("id", event.getId());
        JsCallbackUtil.callback(getIWebview(), 1, json.toString(), event.getFunctionName());
    }

    /**
     * Upload results carry no tag check, so any instance holding a side callback name reports
     * them; success sends the sid and the formatted user id with status 1.
     */
    public void onEvent(UploadPaiSuccessEvent event) {
        if (TextUtils.isEmpty(sideFunctionName)) {
            return;
        }
        JSONObject json = new JSONObject();
        json.put("sid", "" + event.getSid());
        json.put("uid", UserIdFormatter.appendUserId(new StringBuilder(), ""));
        JsCallbackUtil.callback(getIWebview(), 1, json.toString(), sideFunctionName);
        LogUtils.error("UploadPaiSuccessEvent", "webview本地圈发布成功");
    }

    /**
     * Failure answers status 0 with the configured circle name followed by 发布失败.
     */
    public void onEvent(UploadPaiFailedEvent event) {
        if (TextUtils.isEmpty(sideFunctionName)) {
            return;
        }
        JSONObject json = new JSONObject();
        String errorMsg = ConfigHelper.getPaiName(mContext) + "发布失败";
        json.put("error", "" + errorMsg);
        JsCallbackUtil.callback(getIWebview(), 0, json.toJSONString(), sideFunctionName);
        LogUtils.error("UploadPaiFailedEvent", "本地圈发布失败");
    }

    /**
     * Stores the callback that the upload result events answer.
     */
    public void onEvent(PostSideEvent event) {
        if (!webviewTag.equals(event.getTag())) return;
        sideFunctionName = event.getFunctionName();
    }

    /**
     * Stores page-supplied share data with string concatenation, so a missing title, image, link
     * or description becomes the text null. shareAppLink falls back to the current URL when it is
     * empty, null or undefined.
     */
    public void onEvent(QfH5_SetShareInfoEvent event) {
        if (!event.getTag().equals(webviewTag)) return;
        jsShareTitle = "" + event.getTitle();
        jsShareImageUrl = "" + event.getImage();
        shareLink = "" + event.getUrl();
        jsShareContent = "" + event.getDescription();
        fromNewJs = event.isFromNewJS();
        shareFunctionName = event.getFunctionName();
        if (!TextUtils.isEmpty(event.getShareAppLink()) && !event.getShareAppLink().equals("null") && !event.getShareAppLink().equals("undefined")) {
            shareAppLink = event.getShareAppLink();
        } else {
            shareAppLink = getIWebview().getCurrentUrl();
        }
        shareType = event.getShareType();
        wxParams = event.getWxParams();
        LogUtils.error("QfH5_SetShareInfoEvent", "shareTitle: " + jsShareTitle + "; content: " + jsShareContent + "; shareImageUrl: " + jsShareImageUrl + "; shareLink: " + shareLink + "; fromNewJs: " + fromNewJs + "; shareFunctionName: " + shareFunctionName + "; \ndirect: " + shareAppLink + "; \nshareType: " + shareType + "; \nwxParams: " + wxParams);
    }

    /**
     * Only type 1 is handled: hideMenu 1 hides share, any other value shows it, and the title is
     * re-padded.
     */
    public void onEvent(QfH5_HideMenuEvent event) {
        if (!event.getTag().equals(webviewTag)) return;
        LogUtils.error("webview", "hideMenuEvent===>>hideMenu_value: " + event.getHideMenu());
        if (event.getType() == 1) {
            if (event.getHideMenu() == 1) {
                shareLiveData.setValue(false);
            } else {
                shareLiveData.setValue(true);
            }
            updateTitlePadding();
        }
    }

    /**
     * A page-set title either creates a history entry for the current URL or updates the existing
     * one; an unchanged title leaves the entry alone. The toolbar then shows the entry's js title,
     * else its original title, else 详情.
     */
    public void onEvent(QfH5_SetTitleEvent event) {
        LogUtils.error("onReceivedTitle", "收到QfH5_SetTitleEvent==》" + event.getTitle());
        if (!event.getTag().equals(webviewTag)) return;
        try {
            int i = findHistoryIndex("" + getIWebview().getCurrentUrl());
            if (i < 0) {
                LogUtils.error("onReceivedTitle", "当前url未存储相关数据");
                try {
                    jsTitle = "" + event.getTitle();
                    titleLiveData.setValue("" + jsTitle);
                    WebviewTitleEntity webviewTitleEntity = new WebviewTitleEntity();
                    webviewTitleEntity.setJsTitle(jsTitle);
                    webviewTitleEntity.setTitle(jsTitle);
                    webviewTitleEntity.setUrl("" + getIWebview().getCurrentUrl());
                    listOfWebviewTitle.add(webviewTitleEntity);
                    jsTitle = "";
                } catch (Exception ex) {

                }

            } else {// else存在，更改内容
                jsTitle = "" + event.getTitle();
                WebviewTitleEntity webviewTitleEntity = listOfWebviewTitle.get(i);
                LogUtils.error("onReceivedTitle", "当前ur已经存储了相关数据==>url==>" + getIWebview().getCurrentUrl().toString() + "  jstitle==>" + webviewTitleEntity.getTitle());
                String oldName = webviewTitleEntity.getJsTitle();
                String newName = "" + jsTitle;
                if (newName.equals("" + oldName)) {
                    jsTitle = "";
                } else {
                    webviewTitleEntity.setJsTitle(jsTitle);
                }

                if (!StringUtils.isEmpty(webviewTitleEntity.getJsTitle()))
                    titleLiveData.setValue("" + webviewTitleEntity.getJsTitle());
                else if (!StringUtils.isEmpty(webviewTitleEntity.getTitle()))
                    titleLiveData.setValue("" + webviewTitleEntity.getTitle());
                else
                    titleLiveData.setValue("详情");
            }

            // When the site_id resource equals 1085 the video script is injected again and its
            // result ignored.
            if (getResources().getInteger(R.integer.site_id) == 1085) {
                String videoJsCode = AndroidJsUtil.getAndroidVideoJs(mContext);
                JsCallbackUtil.evaluateWithCallback(
                        getIWebview(),
                        videoJsCode,
                        new ValueCallback() {
                            @Override
                            public void onReceiveValue(Object value) {

                            }
                        },
                        null
                );
            }
        } catch (Exception ex) {

        }
    }

    /**
     * Shares straight to a target chosen by platform: codes 1 to 5 call the matching ShareHelper
     * method in the switch, 6 opens the system share sheet with a ShareEntity, and other codes do
     * nothing. fromType 3 is passed explicitly, and a screenshot is captured again only if
     * prepareShareData produced none.
     */
    public void onEvent(QfH5_OpenShareEvent event) {
        if (!event.getTag().equals(webviewTag)) return;
        LogUtils.error("webviewActivity", "QfH5_OpenShareEvent===>platform: " + event.getPlatform());
        prepareShareData();
        ShareHelper share = new ShareHelper(mContext, null, "0", shareTitle + "",
                shareLinkUrl + "", shareContent + "",
                shareImageUrl + "", 3, shareType, wxParams, shareWord);
        if (shareBitmap == null) {
            shareBitmap = ViewCaptureUtil.capture(rel_root);
        }
        share.bitmap = shareBitmap;
        switch (event.getPlatform()) {
            case 1:
                share.shareToWechat();
                break;
            case 2:
                share.shareToWechatMoments();
                break;
            case 3:
                share.shareToQQ();
                break;
            case 4:
                share.shareToQzone();
                break;
            case 5:
                share.shareToWeibo();
                break;
            case 6:
                ShareEntity shareEntity = new ShareEntity("0", shareTitle + "", shareLinkUrl + "", shareContent + "", shareImageUrl + "", 3, shareType, shareDirectLink);
                SystemShareUtil.share(mContext, shareEntity);
                break;
            default:
                break;
        }
    }

    /**
     * Same as clickShare but without the isPage check, and any exception is swallowed.
     */
    public void onEvent(QfH5_OpenShareDialogEvent event) {
        if (!event.getTag().equals(webviewTag)) return;
        try {
            prepareShareData();
            // 处理页面内自定义分享参数
            if (shareDialog != null) {
                ShareEntity shareEntity = new ShareEntity("0",
                        shareTitle, shareLinkUrl, shareContent, shareImageUrl,
                        fromType, shareType, shareDirectLink,
                        "" + getIWebview().getCurrentUrl(), wxParams, shareWord);
                shareDialog.show(shareEntity, shareBitmap);
                shareDialog.onRefreshListener = new OnShareRefreshListener() {
                    @Override
                    public void onRefresh() {
                        reloadPage();
                    }
                };
            }
        } catch (Exception ex) {

        }
    }

    /**
     * hideOut 1 hides the open-outside option and any other value shows it; the event has no
     * effect before shareDialog exists.
     */
    public void onEvent(QfH5_SetOutOpenEvent event) {
        if (!event.getTag().equals(webviewTag)) return;
        LogUtils.error("webviewActivity", "QfH5_SetOutOpenEvent===>hide:" + event.getHideOut());
        if (event.getHideOut() == 1) {
            LogUtils.error("webviewActivity", "QfH5_SetOutOpenEvent===>hide");
            if (shareDialog != null) shareDialog.hideOutOpen = true;
        } else {
            LogUtils.error("webviewActivity", "QfH5_SetOutOpenEvent===>show");
            if (shareDialog != null) shareDialog.hideOutOpen = false;
        }
    }

    /**
     * hide 1 hides the share items and any other value shows them, again only once shareDialog
     * exists.
     */
    public void onEvent(QfH5_SetSharableEvent event) {
        if (!event.getTag().equals(webviewTag)) return;
        LogUtils.error("webviewActivity", "QfH5_SetSharableEvent===>hide:" + event.getHide());
        if (event.getHide() == 1) {
            LogUtils.error("webviewActivity", "QfH5_SetSharableEvent===>hide");
            if (shareDialog != null) shareDialog.setShareHidden(true);
        } else {
            LogUtils.error("webviewActivity", "QfH5_SetSharableEvent===>show");
            if (shareDialog != null) shareDialog.setShareHidden(false);
        }
    }

    /**
     * Reloads the page the WebView currently shows, passing isPage as isReload, which only matters
     * when loadPage has to wait for settings.
     */
    public void onEvent(LoginEvent event) {
        LogUtils.error("onEvent", "收到LoginEvent");
        if (web_layout != null) {
            if (!StringUtils.isEmpty(getIWebview().getCurrentUrl())) {
                currentUrl = getIWebview().getCurrentUrl();
            }
            loadPage(isPage);
        }
    }

    /**
     * Logout triggers the same reload as login.
     */
    public void onEvent(LoginOutEvent event) {
        LogUtils.error("onEvent", "收到LoginEvent");
        if (web_layout != null) {
            if (!StringUtils.isEmpty(getIWebview().getCurrentUrl())) {
                currentUrl = getIWebview().getCurrentUrl();
            }
            loadPage(isPage);
        }
    }

    /**
     * Only failure is reported: when the user is still not logged in and a callback name exists,
     * the page gets status 0 with an error.
     */
    public void onEvent(WebviewLoginEvent event) {
        if (event.getTag().equals(webviewTag)) {
            LogUtils.error("onEvent", "收到WebviewLoginEvent==》" + event.getCallbackName());
            if (web_layout != null && !UserDataUtils.getInstance().isLogin() && !TextUtils.isEmpty(event.getCallbackName())) {
                // 登录失败
                JSONObject json = new JSONObject();
                json.put("error", "登录失败");
                JsCallbackUtil.callback(getIWebview(), 0, json.toString(), "" + event.getCallbackName());
            }
        }
    }

    /**
     * Share results are reported 500 ms later and only for share info set through the newer JS
     * interface; success sends the platform type with status 1.
     */
    public void onEvent(QfH5_ShareSuccessEvent event) {
        if (!StringUtils.isEmpty(shareFunctionName) && web_layout != null) {
            web_layout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        LogUtils.error("webviewActivity", "QfH5_ShareSuccessEvent===>type: " + event.getPlatType());
                        JSONObject object = new JSONObject();
                        object.put("type", event.getPlatType());
                        if (fromNewJs) {
                            JsCallbackUtil.callback(getIWebview(), 1, object.toString(), shareFunctionName);
                        }
                    } catch (Exception ex) {

                    }
                }
            }, 500L);
        }
    }

    /**
     * Failure sends the reason with status 0 after the same 500 ms delay and fromNewJs check.
     */
    public void onEvent(QfH5_ShareFailedEvent event) {
        if (!StringUtils.isEmpty(shareFunctionName) && web_layout != null) {
            web_layout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    LogUtils.error("webviewActivity", "QfH5_ShareFailedEvent===>failedReason: " + event.getFailedReason());
                    JSONObject object = new JSONObject();
                    object.put("error", "" + event.getFailedReason());
                    if (fromNewJs) {
                        JsCallbackUtil.callback(getIWebview(), 0, object.toString(), shareFunctionName);
                    }
                }
            }, 500L);
        }
    }

    /**
     * Launches the app named by package through ActivityUtils, ignoring errors.
     */
    public void onEvent(Webview_StartOtherAppEvent event) {
        try {
            if (event.getTag().equals(webviewTag)) {
                ActivityUtils.launchApp(mContext, event.getPackageName());
            }
        } catch (Exception ex) {

        }
    }

    /**
     * Converts the event object to JSON, or starts from an empty object, adds open and err, and
     * sends it inside a one-element array with event.open as the status; no tag check applies.
     */
    public void onEvent(JsOpenRedPacketEvent event) {
        try {
            JSONArray array = new JSONArray();
            JSONObject jsonObject;
            if (event.object != null) {
                jsonObject = (JSONObject) JSON.toJSON(event.object);
            } else {
                jsonObject = new JSONObject();
            }
            jsonObject.put("open", event.open);
            jsonObject.put("err", event.err);
            array.add(jsonObject);
            JsCallbackUtil.callback(getIWebview(), event.open, array.toString(), event.getFunctionName());
        } catch (Exception ex) {

        }
    }

    /**
     * Answers status 2 with an error when a thread callback is registered.
     */
    public void onEvent(UploadForumFailedEvent event) {
        if (TextUtils.isEmpty(threadFunctionName)) {
            return;
        }
        JSONObject json = new JSONObject();
        json.put("error", "帖子发布失败");
        JsCallbackUtil.callback(getIWebview(), 2, json.toString(), threadFunctionName);
        LogUtils.error("UploadForumFailedlEvent", "帖子发布失败");
    }

    /**
     * Success sends tid, fid, title and the formatted user id as strings with status 1.
     */
    public void onEvent(UploadPublishForumSuccessEvent event) {
        if (TextUtils.isEmpty(threadFunctionName)) {
            return;
        }
        String tid = "" + event.getTid();
        String fid = "" + event.getFid();
        String title = "" + event.getTitle();
        String uid = UserIdFormatter.appendUserId(new StringBuilder(), "");
        JSONObject json = new JSONObject();
        json.put("tid", tid);
        json.put("fid", fid);
        json.put("title", title);
        json.put("uid", uid);
        JsCallbackUtil.callback(getIWebview(), 1, json.toString(), threadFunctionName);
        LogUtils.error("UploadPublishForumSuccessEvent", "webview帖子发布成功");
    }

    /**
     * Stores the callback that the thread upload events answer.
     */
    public void onEvent(PostThreadEvent event) {
        if (!webviewTag.equals(event.getTag())) return;
        threadFunctionName = event.getFunctionName();
    }

    /**
     * Success value 1 sends order id, gift name and count with status 1; anything else sends an
     * empty object with status 0.
     */
    public void onEvent(GiftResultEvent event) {
        if (!webviewTag.equals(event.getTag())) return;
        JSONObject result = new JSONObject();
        if (event.getIsSuccess() == 1) {
            result.put("order_id", event.getOrderId());
            result.put("name", event.getDisplayEntity().getGiftName());
            result.put("num", event.getDisplayEntity().getGiftCount());
            JsCallbackUtil.callback(getIWebview(), 1, result.toString(), event.getJsCallbackName());
            LogUtils.print("赠送礼物成功");
            return;
        }
        JsCallbackUtil.callback(getIWebview(), 0, result.toString(), event.getJsCallbackName());
        LogUtils.print("赠送礼物失败");
    }

    public void onEvent(QFH5CloseEvent event) {
        if (!webviewTag.equals(event.getTag())) return;
        finish();
    }

    /**
     * Forwards the upload state and the JSON list of URLs unchanged.
     */
    public void onEvent(JsUploadEvent event) {
        if (!event.getTag().equals(webviewTag)) return;
        LogUtils.error("webview", "收到JsUploadEvent==》" + event.getFunctionName());
        JsCallbackUtil.callback(getIWebview(), event.getState(), event.getJsonUrls(), event.getFunctionName());
    }

    /**
     * A non-empty word is stored and confirmed with status 1 and an empty payload; an empty word
     * answers status 2 with an error.
     */
    public void onEvent(QfH5_SetShareWordEvent event) {
        if (!event.getTag().equals(webviewTag)) return;
        LogUtils.error("webview", "收到QfH5_SetShareWordEvent==》" + event.getWord() + "\nJsCallbackName==>" + event.getJsCallbackName());
        shareWord = event.getWord();
        shareWordCallbackName = event.getJsCallbackName();

        if (!TextUtils.isEmpty(shareWord)) {
            JsCallbackUtil.callback(getIWebview(), 1, "", shareWordCallbackName);
            return;
        }
        JSONObject json = new JSONObject();
        json.put("error", "口令不能为空哦");
        JsCallbackUtil.callback(getIWebview(), 2, json.toString(), shareWordCallbackName);
    }

    /**
     * Hands the page's buttons to the bottom reply bar together with this WebView.
     */
    public void onEvent(QFH5_Bottom_ReplyEvent event) {
        if (!event.getTag().equals(webviewTag)) return;
        List<EveryButtonData> buttons = event.getButtons();
        bottom_replay_component.setButtons(buttons, getIWebview());
    }

    /**
     * Skipped when FaceAuthLimitUtil.isLimited(1) reports a limit. The config is stamped with this
     * tag; full configurations open JsFullCommentActivity and answer through callbackReply, and
     * the rest reuse one JsReplyView panel.
     */
    public void onEvent(QFH5_Reply_ComponentEvent event) {
        if (!event.getTag().equals(webviewTag) || FaceAuthLimitUtil.INSTANCE.isLimited(1)) return;
        ReplyConfig config = event.getReplyConfig();
        config.webViewTag = webviewTag;
        if (config.isFull()) {
            JsFullCommentActivity.naveToActivity(this, config, new JsFullCommentActivity.OnReplyListener() {
                @Override
                public void onReply(JsReplyData data) {
                    JsCallbackUtil.callbackReply(getIWebview(), 1, data, config.callBackName);
                }
            });
            return;
        }
        if (replyView == null) {
            replyView = new JsReplyView();
        }
        replyView.show(getSupportFragmentManager(), config, getIWebview());
    }

    /**
     * No tag check applies; the order and package ids go back with status 1.
     */
    public void onEvent(JsAddRedPacketEvent event) {
        JSONObject json = new JSONObject();
        json.put("order_id", event.getOrder_id());
        json.put("package_id", event.getPackage_id());
        JsCallbackUtil.callback(getIWebview(), 1, json.toString(), event.getFuncationName());
    }

    /**
     * A successful third-party login answers unionid and openid with status 1; failure only shows
     * a toast.
     */
    public void onEvent(Webview_ThirdWebLoginEvent event) {
        ThirdLoginUtil.login(event, new ThirdLoginUtil.LoginCallback() {
            @Override
            public void onFailure(String message) {
                Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(String result, String unionid, String openid) {
                JSONObject json = new JSONObject();
                json.put("unionid", unionid);
                json.put("openid", openid);
                JsCallbackUtil.callback(getIWebview(), 1, json.toJSONString(), event.getBindThirdPlatformCallbackName());
            }
        });
    }

    /**
     * Opens the reply panel as reply type 2 with the title pair 回复 and 楼主, passing the request
     * URL, callback name, extra params and this tag in the params map.
     */
    public void onEvent(CustomReplyEvent event) {
        if (webviewTag.equals(event.getTag()) && !FaceAuthLimitUtil.INSTANCE.isLimited(1)) {
            HashMap<String, String> params = new HashMap<>();
            params.put("additionalParams", event.getAdditionalParams());
            params.put("requestUrl", event.getRequestUrl());
            params.put("callbackName", event.getJsCallbackName());
            params.put("jsTag", webviewTag);
            showReplyView("", "回复 ", "楼主", "0", event.getReplyOptions(), 2, params);
        }
    }

    /**
     * Returns the reply result raw to the page with is_anonymous added, then posts a
     * QfH5_RefreshEvent tagged with this activity's wap_tag extra, so the instance whose
     * webviewTag equals it reloads.
     */
    public void onEvent(CustomForumReplyEvent event) {
        if (webviewTag.equals(event.getTag())) {
            JSONObject json = JSON.parseObject(event.getCallbackParams());
            json.put("is_anonymous", event.getAnonymous());
            JsCallbackUtil.callbackRaw(getIWebview(), json.toString(), event.getCallbackName());
            try {
                String wapTagExtra = getIntent().getStringExtra("wap_tag");
                BaseJsEvent refreshEvent = new QfH5_RefreshEvent();
                refreshEvent.setTag(wapTagExtra);
                MyApplication.getBus().post(refreshEvent);
            } catch (Exception ex) {

            }
        }
    }

    /**
     * Replaces the share dialog's custom items and gives its adapter this WebView, with no tag
     * check.
     */
    public void onEvent(CusShareEvent event) {
        List<CusShareEntity> list = event.getList();
        shareDialog.setCustomShareItems(list);
        shareDialog.shareAdapter.webview = getIWebview();
    }

    /**
     * Acts only while a custom view is showing: makes the video visible and turns to landscape
     * when it is wider than tall. Example: 1920 by 1080 rotates, while 720 by 1280 leaves the
     * orientation unchanged.
     */
    public void onEvent(FullVideoSizeEvent event) {
        LogUtils.error("Debug", "收到FullVideoSizeEvent==》width==>" + event.getWidth() + " height==>" + event.getHeight());
        if (customViewCallback != null && webviewTag.equals(event.getTag())) {
            if (fullVideoView != null) {
                fullVideoView.setVisibility(View.VISIBLE);
            }
            if (event.getWidth() > event.getHeight()) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        }
    }

    /**
     * The preload flag is later sent to RewardVideoActivity as has_preload.
     */
    public void onEvent(PreloadInspireEvent event) {
        LogUtils.error("webview", "PreloadInspireEvent==》" + event.getType() + event.getJsCallbackName());
        if (webviewTag.equals(event.getTag())) {
            inspirePreloaded = true;
            CloudAdUtils.INSTANCE.preloadRewardVideo(mContext, event.getType(), webviewTag);
        }
    }

    /**
     * Stores the callback name and starts RewardVideoActivity with the type, this tag and the
     * preload flag.
     */
    public void onEvent(InspireVideoEvent event) {
        LogUtils.error("webview", "收到InspireVideoEvent==》" + event.getType() + event.getJsCallbackName());
        if (webviewTag.equals(event.getTag())) {
            inspireCallbackName = event.getJsCallbackName();
            Intent intent = new Intent(mContext, RewardVideoActivity.class);
            intent.putExtra("sign_type", event.getType());
            intent.putExtra("wap_tag", webviewTag);
            intent.putExtra("has_preload", inspirePreloaded);
            mContext.startActivity(intent);
        }
    }

    /**
     * Resets the preload flag and forwards the state and data to the stored callback.
     */
    public void onEvent(RewardVideoResultEvent event) {
        if (event != null && webviewTag.equals(event.tag)) {
            inspirePreloaded = false;
            CloudAdUtils.INSTANCE.callbackRewardResult(getIWebview(), event.state, event.data, inspireCallbackName);
        }
    }

    /**
     * Saves the image and reports success or the error message in a toast.
     */
    public void onEvent(SaveImageEvent event) {
        if (event != null && webviewTag.equals(event.tag)) {
            SaveImageUtils.saveImage(event.url, new SaveImageUtils.SaveImageListenerCallBack() {
                @Override
                public void onError(String message) {
                    Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onSuccess(String path) {
                    Toast.makeText(mContext, "图片保存成功", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * Answers status 1 with an empty payload when fromTag is this instance's tag; the name is
     * built by concatenation, so a null name becomes the text null and passes the empty check.
     */
    public void onEvent(QfH5_jumpNewWebviewEvent event) {
        LogUtils.error("QfH5_jumpNewWebviewEvent", "收到QfH5_jumpNewWebviewEvent 回调,functionName:" + event.getFunctionName() + " fromTag:" + event.getFromTag() + " mTag" + webviewTag);
        String functionName = "" + event.getFunctionName();
        if (TextUtils.isEmpty(functionName) || !webviewTag.equals(event.getFromTag())) return;
        JsCallbackUtil.callback(getIWebview(), 1, "", event.getFunctionName());
    }

    /**
     * Replaces the list used to compute the file chooser's permission scene.
     */
    public void onEvent(H5AuthSceneEvent event) {
        if (webviewTag.equals(event.getTag())) {
            h5AuthList = event.getList();
        }
    }
}
