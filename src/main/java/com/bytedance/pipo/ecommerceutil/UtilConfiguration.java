/*
 * Carries the Application and the NetworkClient that the utility services read after init. The
 * Builder uses NetworkClient.getDefault() when no client was set.
 */
package com.bytedance.pipo.ecommerceutil;

import android.app.Application;

import com.bytedance.common.utility.NetworkClient;

public class UtilConfiguration {

    public static class Builder {
        private final Application mApplication;
        private NetworkClient mNetworkClient;

        public Builder(Application application) {
            mApplication = application;
        }

        public Builder withNetworkClient(NetworkClient client) {
            mNetworkClient = client;
            return this;
        }

        public UtilConfiguration build() {
            if (mNetworkClient == null) {
                mNetworkClient = NetworkClient.getDefault();
            }

            return new UtilConfiguration(this);
        }
    }

    public final Application mApplication;
    /**
     * Public and not final, so it can be replaced after build; the fetch reads it on every
     * request.
     */
    public NetworkClient mNetworkClient;

    public UtilConfiguration(Builder builder) {
        mApplication = builder.mApplication;
        mNetworkClient = builder.mNetworkClient;
    }
}
