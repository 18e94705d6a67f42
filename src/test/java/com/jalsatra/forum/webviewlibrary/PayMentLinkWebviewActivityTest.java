package com.jalsatra.forum.webviewlibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.parser.Feature;
import com.jalsatra.forum.ForumApi;
import com.jalsatra.forum.MyApplication;
import com.jalsatra.forum.R;
import com.jalsatra.forum.TestUsers;
import com.qianfanyun.base.entity.event.my.PaymentLinkResultEvent;
import com.qianfanyun.base.util.basesetting.BaseSettingUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import discover.DiscoverStateUtil;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import prefs.SpUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PayMentLinkWebviewActivityTest {

    private static final String PAGE = "http://127.0.0.1/pay/link?order_id=1001";

    private MockWebServer server;
    /** Answers by path; the pay status answers are taken in turn. */
    private final Map<String, String> answers = new ConcurrentHashMap<>();
    private final List<String> payAnswers = new ArrayList<>();
    private final List<String> paths = new ArrayList<>();
    private final List<Object> posted = new ArrayList<>();

    public class Collector {
        public void onEvent(PaymentLinkResultEvent event) {
            posted.add(event);
        }
    }

    @Before
    public void setUp() throws Exception {
        server = ForumApi.start();
        answers.put("/init/index", "{\"ret\":0,\"data\":{\"hijack_white_list\":[\"weixin://\"],\"h5_auth\":[]}}");
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath().replaceAll("\\?.*", "");
                synchronized (paths) {
                    paths.add(request.getPath());
                }
                if (path.equals("/pay/payment-link-status")) {
                    synchronized (payAnswers) {
                        return ForumApi.json(payAnswers.size() > 1 ? payAnswers.remove(0) : payAnswers.get(0));
                    }
                }
                return answers.containsKey(path) ? ForumApi.json(answers.get(path)) : new MockResponse().setResponseCode(404);
            }
        });
        payAnswers.add("{\"ret\":0,\"data\":\"{\\\"is_pay\\\":0}\"}");
        BaseSettingUtils.getInstance().setInitIndex(null);
        MyApplication.getBus().register(new Collector());
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    private ActivityController<PayMentLinkWebviewActivity> open(Intent intent) throws Exception {
        ActivityController<PayMentLinkWebviewActivity> controller = Robolectric.buildActivity(PayMentLinkWebviewActivity.class, intent).setup();
        ForumApi.await(() -> controller.get().web_layout == null || controller.get().web_layout.getChildCount() > 0);
        return controller;
    }

    private Intent page(String... extras) {
        Intent intent = new Intent(MyApplication.getContext(), PayMentLinkWebviewActivity.class).putExtra("url", PAGE).putExtra("orderId", 1001);
        for (int i = 0; i < extras.length; i += 2) intent.putExtra(extras[i], extras[i + 1]);
        return intent;
    }

    private static WebView web(PayMentLinkWebviewActivity activity) {
        return activity.getIWebview().getWebView();
    }

    private static String js(PayMentLinkWebviewActivity activity) {
        return shadowOf(web(activity)).getLastEvaluatedJavascript();
    }

    private static void post(PayMentLinkWebviewActivity activity, Class<?> type, String json) {
        MyApplication.getBus().post(JSON.parseObject(json.replace("$TAG", activity.webviewTag), type, Feature.SupportNonPublicField));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    private static EditText editText(View v) {
        if (v instanceof EditText) return (EditText) v;
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                EditText found = editText(((android.view.ViewGroup) v).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Runs the main looper through the given seconds of its clock, letting network answers arrive. */
    private static void runFor(int seconds) throws Exception {
        for (int i = 0; i < seconds * 4; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(250, TimeUnit.MILLISECONDS);
            Thread.sleep(60);
        }
    }

    // --- open, deep link dialog, title bars

    @Test
    public void opensFromJumpOrLinkAndShowsEmptyWithoutUrl() throws Exception {
        PayMentLinkWebviewActivity.jump(MyApplication.getContext(), "", PAGE, 1001);
        Intent jumped = shadowOf((Application) MyApplication.getContext()).getNextStartedActivity();
        assertEquals(PAGE, shadowOf(web(open(jumped).get())).getLastLoadedUrl());

        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("jalsatra://webview?url=" + PAGE));
        assertEquals(PayMentLinkWebviewActivity.class.getName(),
                MyApplication.getContext().getPackageManager().resolveActivity(link, 0).activityInfo.name);
        assertEquals(PAGE, shadowOf(web(open(link.setClass(MyApplication.getContext(), PayMentLinkWebviewActivity.class)).get())).getLastLoadedUrl());

        PayMentLinkWebviewActivity empty = open(new Intent(Intent.ACTION_VIEW, Uri.parse("jalsatra://webview?url="))
                .setClass(MyApplication.getContext(), PayMentLinkWebviewActivity.class)).get();
        assertEquals(View.VISIBLE, empty.mLoadingView.getVisibility());
        assertEquals(0, empty.web_layout == null ? 0 : empty.web_layout.getChildCount());
    }

    @Test
    public void deepLinkDialogAllowsOrCancels() throws Exception {
        String deepLink = "jalsatra://webview?url=http://127.0.0.1/other";
        PayMentLinkWebviewActivity activity = open(page("deeplink", deepLink)).get();
        assertEquals("即将离开" + activity.getString(R.string.app_name) + "，前往其他应用程序",
                ((TextView) dialog().findViewById(R.id.tv_message)).getText().toString());
        dialog().findViewById(R.id.btn_cancel).performClick();
        assertFalse(dialog().isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());

        activity = open(page("deeplink", deepLink)).get();
        dialog().findViewById(R.id.btn_confirm).performClick();
        assertEquals(Uri.parse(deepLink), shadowOf(activity).getNextStartedActivity().getData());
    }

    @Test
    public void titleBarsFollowTypeAndTheirButtonsWork() throws Exception {
        PayMentLinkWebviewActivity primary = open(page("type", "primary", "title", "付款")).get();
        assertEquals(View.VISIBLE, primary.findViewById(R.id.toolbar_lassify).getVisibility());
        assertEquals(View.GONE, primary.findViewById(R.id.toolbar_miniProgram).getVisibility());
        assertEquals("付款", ((TextView) primary.findViewById(R.id.titletv_classify)).getText().toString());

        PayMentLinkWebviewActivity mini = open(page("type", "mini")).get();
        assertEquals(View.VISIBLE, mini.findViewById(R.id.toolbar_miniProgram).getVisibility());
        WebView web = web(mini);
        shadowOf(web).getWebViewClient().onPageFinished(web, PAGE);
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, "支付订单 1001");
        assertEquals("支付订单 1001", ((TextView) mini.findViewById(R.id.titletv_miniProgram)).getText().toString());

        mini.findViewById(R.id.shareiv_miniProgram).performClick();
        dialog().findViewById(R.id.share_system).performClick();
        Intent share = shadowOf(mini).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        assertTrue(((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT).contains(PAGE));

        shadowOf(web).setCanGoBack(true);
        mini.findViewById(R.id.ll_share_left).performClick();
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertFalse(mini.isFinishing());
        mini.findViewById(R.id.closeiv_miniProgram).performClick();
        assertTrue(mini.isFinishing());
    }

    // --- pay polling, wallet notice, anonymous check, links and hijack check

    @Test
    public void pollsUntilPaidThenPostsResultAndFinishes() throws Exception {
        payAnswers.clear();
        payAnswers.add("{\"ret\":1,\"text\":\"订单不存在\",\"data\":null}");
        payAnswers.add("{\"ret\":0,\"data\":\"{\\\"is_pay\\\":0}\"}");
        payAnswers.add("{\"ret\":0,\"data\":\"{\\\"is_pay\\\":1}\"}");
        PayMentLinkWebviewActivity activity = open(page()).get();
        runFor(8);
        assertTrue(activity.isFinishing());
        assertEquals(1001, ((PaymentLinkResultEvent) posted.get(0)).getOrderId());
        assertTrue(((PaymentLinkResultEvent) posted.get(0)).isPaid());
        assertTrue(paths.contains("/pay/payment-link-status?order_id=1001"));
    }

    @Test
    public void leavingThePageStopsPolling() throws Exception {
        ActivityController<PayMentLinkWebviewActivity> controller = open(page());
        runFor(1);
        controller.pause().stop();
        int asked = server.getRequestCount();
        runFor(7);
        assertEquals(asked, server.getRequestCount());
        assertTrue(posted.isEmpty());
    }

    @Test
    public void cleanButtonClearsWalletNotice() throws Exception {
        TestUsers.login(42);
        answers.put("/wallet/clear-notice", "{\"ret\":0,\"data\":null}");
        PayMentLinkWebviewActivity activity = open(page("type", "mini").putExtra("show_clear_wallet_notice", true)).get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.deleteiv_miniProgram).getVisibility());
        assertEquals(View.GONE, open(page("type", "mini")).get().findViewById(R.id.deleteiv_miniProgram).getVisibility());
        activity.findViewById(R.id.deleteiv_miniProgram).performClick();
        dialog().findViewById(R.id.btn_confirm).performClick();
        ForumApi.await(() -> paths.contains("/wallet/clear-notice"));
    }

    @Test
    public void linksOpenDialOrWarnOfHijackUntilToldNotTo() throws Exception {
        PayMentLinkWebviewActivity activity = open(page()).get();
        assertTrue(activity.handleUrlOverrideSimple("tel:10086"));
        assertEquals(Intent.ACTION_DIAL, shadowOf(activity).getNextStartedActivity().getAction());

        activity.handleUrlOverrideSimple("weixin://dl/scan");
        assertFalse(dialog() instanceof AlertDialog && dialog().isShowing());
        // a whitelisted intent link opens only as a browsable link, never a named component
        activity.handleUrlOverrideSimple("intent://webview?url=x#Intent;scheme=jalsatra;component=com.jalsatra.forum/.activity.Setting.AccountInfoActivity;S.from=weixin://;end");
        ForumApi.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertNull(opened.getComponent());
        assertTrue(opened.hasCategory(Intent.CATEGORY_BROWSABLE));

        activity.handleUrlOverrideSimple("evil://pay");
        ForumApi.await(() -> dialog() instanceof AlertDialog && dialog().isShowing());
        ((AlertDialog) dialog()).getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(SpUtils.getInstance().getBoolean("isShowHijack", true));
        dialog().dismiss();
        activity.handleUrlOverrideSimple("evil://pay");
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog().isShowing());

        activity.handleUrlOverrideSimple("http://127.0.0.1/next");
        assertEquals("http://127.0.0.1/next", shadowOf(web(activity)).getLastLoadedUrl());
    }

    @Test
    public void replyBoxAsksAnonymousAndAnswersPage() throws Exception {
        answers.put("/forum/has-open-anonymous", "{\"ret\":0,\"data\":{\"anonymous\":1,\"select_anonymous_btn\":1}}");
        Intent intent = page();
        intent.putExtra("fid", 12);
        ActivityController<PayMentLinkWebviewActivity> controller = open(intent);
        PayMentLinkWebviewActivity activity = controller.get();
        post(activity, replyevents.CustomReplyEvent.class,
                "{\"tag\":\"$TAG\",\"jsCallbackName\":\"onReply\",\"additionalParams\":\"a=1\",\"replyOptions\":\"\"}");
        ForumApi.await(() -> dialog() instanceof AlertDialog && dialog().isShowing());
        assertTrue(paths.contains("/forum/has-open-anonymous?fid=12&tid=0") || paths.contains("/forum/has-open-anonymous?tid=0&fid=12"));
        controller.pause().stop().start().resume(); // the open reply box outlives leaving and coming back
        editText(dialog().getWindow().getDecorView()).setText("好");
        ((AlertDialog) dialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(js(activity), js(activity).startsWith("javascript:onReply({"));
        assertTrue(js(activity).contains("\"is_anonymous\":1"));
    }

    // --- bridge events, activity results, back key, scroll state

    @Test
    public void bridgeEventsAnswerTheirPageOnly() throws Exception {
        PayMentLinkWebviewActivity activity = open(page("type", "mini")).get();
        post(activity, com.qianfanyun.base.entity.event.webview.QfH5_AddressEvent.class,
                "{\"tag\":\"$TAG\",\"id\":7,\"functionName\":\"onAddress\"}");
        assertEquals("javascript:onAddress(1,\"{\\\"id\\\":7}\")", js(activity));
        post(activity, com.qianfanyun.base.entity.event.webview.QfH5_AddressEvent.class,
                "{\"tag\":\"$TAG\",\"id\":8,\"functionName\":\"\"}");
        post(activity, com.qianfanyun.base.entity.event.webview.QfH5_AddressEvent.class,
                "{\"tag\":\"other\",\"id\":9,\"functionName\":\"onAddress\"}");
        assertEquals("javascript:onAddress(1,\"{\\\"id\\\":7}\")", js(activity));

        post(activity, com.qianfanyun.base.entity.event.webview.QfH5_SetTitleEvent.class, "{\"tag\":\"$TAG\",\"title\":\"订单详情\"}");
        assertEquals("订单详情", ((TextView) activity.findViewById(R.id.titletv_miniProgram)).getText().toString());
        post(activity, payevents.JsPayEvent.class, "{\"tag\":\"$TAG\",\"payType\":3,\"result\":2,\"error\":\"余额不足\",\"callbackName\":\"onPay\"}");
        assertEquals("javascript:onPay(2,\"{\\\"error\\\":\\\"余额不足\\\"}\")", js(activity));
        post(activity, com.qianfanyun.base.entity.event.webview.QFH5CloseEvent.class, "{\"tag\":\"$TAG\"}");
        assertTrue(activity.isFinishing());
    }

    @Test
    public void pickedLocationGoesBackToPage() throws Exception {
        PayMentLinkWebviewActivity activity = open(page()).get();
        Intent picked = new Intent().putExtra("poi_name", "西湖").putExtra("latitude", "30.25")
                .putExtra("lontitude", "120.14").putExtra("jsCallbackName", "onLoc");
        activity.onActivityResult(621, 0, picked);
        assertEquals("javascript:onLoc(1,\"{\\\"address\\\":\\\"西湖\\\",\\\"latitude\\\":\\\"30.25\\\",\\\"lontitude\\\":\\\"120.14\\\"}\")", js(activity));
        activity.onActivityResult(621, 0, picked.putExtra("poi_name", "显示位置"));
        assertEquals("javascript:onLoc(2,\"{\\\"error\\\":\\\"未选择位置\\\"}\")", js(activity));
    }

    @Test
    public void backKeyLeavesVideoThenHistoryThenPage() throws Exception {
        PayMentLinkWebviewActivity activity = open(page()).get();
        activity.findViewById(R.id.frame_full_video).setVisibility(View.VISIBLE);
        activity.onBackPressed();
        assertEquals(View.GONE, activity.findViewById(R.id.frame_full_video).getVisibility());
        shadowOf(web(activity)).setCanGoBack(true);
        activity.onBackPressed();
        assertEquals(1, shadowOf(web(activity)).getGoBackInvocations());
        assertFalse(activity.isFinishing());
        shadowOf(web(activity)).setCanGoBack(false);
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void scrollPositionIsSavedAndRestoredByUrl() throws Exception {
        ActivityController<PayMentLinkWebviewActivity> controller = open(page());
        web(controller.get()).scrollTo(0, 420);
        controller.pause().stop().destroy();
        assertEquals(420, DiscoverStateUtil.getState(PAGE).getScrollY());

        PayMentLinkWebviewActivity again = open(page()).get();
        WebView web = web(again);
        shadowOf(web).getWebViewClient().onPageFinished(web, PAGE);
        assertEquals(420, web.getScrollY());
    }
}
