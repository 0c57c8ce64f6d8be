/*
 * Holds the OCR module's settings and applies defaults to them. Callers set values on Builder, and
 * build() fills the gaps: language "en", no-op event and monitor senders, the default
 * NetworkClient, and a Starling lookup that goes through util support, set up with that network
 * client if none was given. The constructor copies the builder's fields and pushes a non-empty
 * host into ApiConstants. mergeConfiguration lays another configuration's non-null or non-empty
 * values over this one, but keeps an existing host.
 */
package com.bytedance.pipo.ocr.core;

import android.app.Application;
import android.text.TextUtils;

import com.bytedance.bpea.basics.Cert;
import com.bytedance.common.utility.NetworkClient;
import com.bytedance.pipo.ecommerceutil.ECommerceUtilSupport;
import com.bytedance.pipo.ecommerceutil.IECommerceUtilSupport;
import com.bytedance.pipo.ecommerceutil.UtilConfiguration;
import com.bytedance.pipo.ecommerceutil.util.ApiConstants;
import com.bytedance.pipo.ocr.callback.IOcrProcessService;
import com.bytedance.pipo.ocr.noop.EventSenderNoop;
import com.bytedance.pipo.ocr.noop.MonitorSenderNoop;
import com.bytedance.pipo.pipocore.utils.ReportUtil;

/**
 * 配置
 */
public class OcrConfiguration {

    /**
     * Final, so mergeConfiguration never replaces it. build() also passes it to UtilConfiguration
     * when it has to set up util support.
     */
    public final Application mApplication;

    /**
     * A non-empty host is also written to ApiConstants by the constructor.
     */
    public String mHost;

    /**
     * build() replaces null with EventSenderNoop, and mergeConfiguration only overwrites it with a
     * non-null sender.
     */
    public IEventSender mIEventSender;

    /**
     * build() turns null or empty into "en". mergeConfiguration ignores an empty language from the
     * other configuration.
     */
    public String mLanguage;

    /**
     * Defaults to NetworkClient.getDefault() in build(). The same client is given to the util
     * support that build() creates.
     */
    public NetworkClient mNetworkClient;

    /**
     * 打开摄像头
     */
    public Cert mCameraOpenCert;

    /**
     * 关闭摄像头
     */
    public Cert mCameraCloseCert;

    /**
     * 存储
     */
    public Cert mStorageBpeaCert;

    /**
     * Private and read through getStarlingService(). mergeConfiguration can still copy it, because
     * it reads the other object's private field within the same class.
     */
    private IStarlingService mStarlingService;

    /**
     * build() replaces null with MonitorSenderNoop.
     */
    public IMonitorSender monitorSender;
    public IOcrProcessService mOcrProcessService;

    //外部传进来的信息
    public ReportUtil.AppInfo mAppInfo;

    /**
     * Backs the default Starling lookup. If it is null at build time and no Starling service was
     * given, build() sets it to the initialised ECommerceUtilSupport.get().
     */
    public IECommerceUtilSupport pipoUtilSupport;

    /**
     * No default is applied, so it stays null unless one is supplied or merged in.
     */
    public IDialogInterceptor mDialogInterceptor;

    /**
     * 获取 Starling 数据服务
     */
    public IStarlingService getStarlingService() {
        return mStarlingService;
    }

    /**
     * 合并外部设置的参数
     *
     * @param configuration 外部传入的相关配置
     */
    public void mergeConfiguration(OcrConfiguration configuration) {
        // Unlike the other fields, host is taken only when this configuration has none. For
        // example, a current host "x" and an incoming host "y" leave "x" in place.
        if (TextUtils.isEmpty(mHost) && !TextUtils.isEmpty(configuration.mHost)) {
            mHost = configuration.mHost;
        }
        // From here on, each non-null incoming value replaces the current one. A null incoming
        // value never clears a value that is already set.
        if (configuration.mIEventSender != null) {
            mIEventSender = configuration.mIEventSender;
        }
        if (!TextUtils.isEmpty(configuration.mLanguage)) {
            mLanguage = configuration.mLanguage;
        }
        if (configuration.mNetworkClient != null) {
            mNetworkClient = configuration.mNetworkClient;
        }
        if (configuration.mCameraOpenCert != null) {
            mCameraOpenCert = configuration.mCameraOpenCert;
        }

        if (configuration.mCameraCloseCert != null) {
            mCameraCloseCert = configuration.mCameraCloseCert;
        }

        if (configuration.mStorageBpeaCert != null) {
            mStorageBpeaCert = configuration.mStorageBpeaCert;
        }
        if (configuration.mStarlingService != null) {
            mStarlingService = configuration.mStarlingService;
        }
        if (configuration.monitorSender != null) {
            monitorSender = configuration.monitorSender;
        }
        if (configuration.mOcrProcessService != null) {
            mOcrProcessService = configuration.mOcrProcessService;
        }
        if (configuration.mAppInfo != null) {
            mAppInfo = configuration.mAppInfo;
        }
        if (configuration.pipoUtilSupport != null) {
            pipoUtilSupport = configuration.pipoUtilSupport;
        }
        if (configuration.mDialogInterceptor != null) {
            mDialogInterceptor = configuration.mDialogInterceptor;
        }
    }

    /**
     * Every setter is optional. build() supplies the defaults, so instances should come from
     * build() and not from passing an unbuilt Builder to the constructor.
     */
    public static class Builder {

        private final Application mApplication;

        private String mHost;

        private IEventSender mIEventSender;

        private String mLanguage;

        private NetworkClient mNetworkClient;

        private Cert mCameraOpenCert;

        private Cert mCameraCloseCert;

        private Cert mStorageBpeaCert;

        private IStarlingService starlingService;

        private IMonitorSender monitorSender;

        private IOcrProcessService mOcrProcessService;

        private ReportUtil.AppInfo mAppInfo;

        private IECommerceUtilSupport pipoUtilSupport;

        private IDialogInterceptor mDialogInterceptor;

        /**
         * Stored without a null check. build() only reads it when it has to create util support.
         */
        public Builder(Application application) {
            mApplication = application;
        }

        public OcrConfiguration build() {
            if (TextUtils.isEmpty(mLanguage)) {
                mLanguage = "en";
            }

            if (mIEventSender == null) {
                mIEventSender = new EventSenderNoop();
            }

            if (monitorSender == null) {
                monitorSender = new MonitorSenderNoop();
            }

            // Must be resolved before the Starling block, because UtilConfiguration is built with
            // this client.
            if (mNetworkClient == null) {
                mNetworkClient = NetworkClient.getDefault();
            }

            // Skipped when a custom Starling service is supplied, and util support is then neither
            // created nor initialised here.
            if (starlingService == null) {
                // A util support passed through withPipoUtil is used as given, and init is not
                // called on it here.
                if (pipoUtilSupport == null) {
                    UtilConfiguration utilConfiguration = new UtilConfiguration.Builder(mApplication)
                            .withNetworkClient(mNetworkClient)
                            .build();
                    pipoUtilSupport = ECommerceUtilSupport.get();
                    pipoUtilSupport.init(utilConfiguration);
                }

                // The lambda calls getStarlingService() on every lookup, not once at build time.
                starlingService = key -> pipoUtilSupport.getStarlingService().getStarlingValue(key);
            }

            return new OcrConfiguration(this);
        }

        public Builder withHost(String host) {
            this.mHost = host;
            return this;
        }

        public Builder withEventSender(IEventSender eventSender) {
            this.mIEventSender = eventSender;
            return this;
        }

        public Builder withLanguage(String language) {
            this.mLanguage = language;
            return this;
        }

        public Builder withNetClient(NetworkClient networkClient) {
            this.mNetworkClient = networkClient;
            return this;
        }

        /**
         * Sets the camera-open cert. The close cert has its own setter, withCameraCloseCert.
         */
        public Builder withBpeaCert(Cert bpeaCert) {
            this.mCameraOpenCert = bpeaCert;
            return this;
        }

        public Builder withStorageBpeaCert(Cert bpeaCert) {
            this.mStorageBpeaCert = bpeaCert;
            return this;
        }

        public Builder withCameraCloseCert(Cert bpeaCert) {
            this.mCameraCloseCert = bpeaCert;
            return this;
        }

        /**
         * Supplying a service here bypasses the default lookup through util support.
         */
        public Builder withStartlingService(IStarlingService starlingService) {
            this.starlingService = starlingService;
            return this;
        }

        public Builder withMonitorSender(IMonitorSender monitorSender) {
            this.monitorSender = monitorSender;
            return this;
        }

        public Builder withProcess(IOcrProcessService service) {
            this.mOcrProcessService = service;
            return this;
        }

        public Builder withAppInfo(ReportUtil.AppInfo appInfo) {
            this.mAppInfo = appInfo;
            return this;
        }

        public Builder withPipoUtil(IECommerceUtilSupport ecommerceutil) {
            this.pipoUtilSupport = ecommerceutil;
            return this;
        }

        public Builder withDialogInterceptor(IDialogInterceptor dialogInterceptor) {
            this.mDialogInterceptor = dialogInterceptor;
            return this;
        }
    }

    /**
     * Copies the builder's fields exactly as they are. The defaults come only from build(), so
     * calling this on an unbuilt Builder leaves the senders, network client and Starling service
     * possibly null.
     */
    public OcrConfiguration(Builder builder) {
        mApplication = builder.mApplication;
        mHost = builder.mHost;
        mIEventSender = builder.mIEventSender;
        mLanguage = builder.mLanguage;
        mNetworkClient = builder.mNetworkClient;
        mCameraOpenCert = builder.mCameraOpenCert;
        mCameraCloseCert = builder.mCameraCloseCert;
        mStorageBpeaCert = builder.mStorageBpeaCert;
        mStarlingService = builder.starlingService;
        monitorSender = builder.monitorSender;
        mOcrProcessService = builder.mOcrProcessService;
        mAppInfo = builder.mAppInfo;
        pipoUtilSupport = builder.pipoUtilSupport;
        mDialogInterceptor = builder.mDialogInterceptor;

        // A global side effect at construction. A null or empty host leaves whatever ApiConstants
        // already holds.
        if (!TextUtils.isEmpty(mHost)) {
            ApiConstants.setHost(mHost);
        }
    }

    @Override
    public String toString() {
        // Prints only the application and the host.
        return "{" +
                "mContext=" + mApplication +
                ", mHost='" + mHost + '\'' +

                '}';
    }

}
