/*
 * A singleton holding the init/index settings once they are fetched. addObserver answers at once
 * when the settings are cached; otherwise it queues the observer, and only the first one queued
 * starts the request. The request's result caches the data on success and, either way, notifies
 * and clears the whole queue. After a failure, the next addObserver therefore starts a fresh
 * request. The site and cookie domains come from HostManager.HOST, not from the fetched settings.
 */
package com.qianfanyun.base.util.basesetting;

import android.net.Uri;

import com.jalsatra.forum.ObserveOnHelper;
import com.jalsatra.forum.SubscribeOnHelper;
import com.jalsatra.forum.base.retrofit.HostManager;
import com.qianfanyun.base.apiservice.InitService;
import com.qianfanyun.base.entity.BaseEntity;
import com.qianfanyun.base.entity.InitIndexEntity;
import com.qianfanyun.base.retrofit.rx.BaseObserver;

import java.util.ArrayList;
import java.util.List;

import network.RetrofitManager;

/**
 * The app's settings: the start settings from init/index, fetched once for those who wait for
 * them (addObserver), and the site's domain, the host of HostManager.HOST.
 */
public class BaseSettingUtils {

    public static final int WEB_KERNEL_SYSTEM = 0;
    public static boolean enableLongPressMenu = true;

    private static final BaseSettingUtils INSTANCE = new BaseSettingUtils();

    private InitIndexEntity initIndex;
    private final List<BaseSettingObserver> observers = new ArrayList<>();

    public static BaseSettingUtils getInstance() {
        return INSTANCE;
    }

    /** The web kernel pages are shown with: the system's. */
    public int getWebKernel() {
        return WEB_KERNEL_SYSTEM;
    }

    public String getReplyPlaceholder() {
        // Returns null until the settings have arrived, so callers must handle null.
        return initIndex == null ? null : initIndex.reply_placeholder;
    }

    public List<String> getHijackWhiteList() {
        return initIndex == null ? null : initIndex.hijack_white_list;
    }

    public void setInitIndex(InitIndexEntity initIndex) {
        this.initIndex = initIndex;
    }

    public String getSiteDomain() {
        String host = Uri.parse(HostManager.HOST).getHost();
        return host == null ? "" : host;
    }

    public String getCookieDomain() {
        return getSiteDomain();
    }

    /** Tells the observer at once when the start settings are here, else when they are fetched or have failed. */
    public void addObserver(BaseSettingObserver observer) {
        if (initIndex != null) {
            observer.onBaseSettingReceived(true);
            return;
        }
        observers.add(observer);
        // A request is already in flight for earlier observers, so this one only waits in the
        // queue.
        if (observers.size() > 1) {
            return;
        }
        ObserveOnHelper.apply(SubscribeOnHelper.apply(RetrofitManager.getInstance().createObservable(InitService.class).getInitIndex()))
                .subscribe(new BaseObserver<InitIndexEntity>() {
                    @Override
                    public void onSuccess(InitIndexEntity data) {
                        // The data is cached before notifying, so observers that read the getters
                        // in their callback see the new settings.
                        setInitIndex(data);
                        notifyObservers(true);
                    }

                    @Override
                    public void onAfter() {
                    }

                    @Override
                    public void onFail(Throwable e, int errorCode) {
                        // A failure leaves initIndex null, so the next addObserver retries the
                        // fetch.
                        notifyObservers(false);
                    }

                    @Override
                    public void onOtherRet(BaseEntity<InitIndexEntity> data, int errorCode) {
                        notifyObservers(false);
                    }
                });
    }

    private void notifyObservers(boolean isSuc) {
        // Copies and clears first, so an observer that calls addObserver again from its callback
        // is queued for a new fetch. It is not added to the list being iterated here.
        List<BaseSettingObserver> waiting = new ArrayList<>(observers);
        observers.clear();
        for (BaseSettingObserver observer : waiting) {
            observer.onBaseSettingReceived(isSuc);
        }
    }
}
