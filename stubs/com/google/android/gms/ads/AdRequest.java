// Stand-in for the ad SDK's AdRequest: an ad service is not rebuilt here, so a request carries
// nothing and the test devices named for it are not kept.
package com.google.android.gms.ads;

public class AdRequest {

    public static final String DEVICE_ID_EMULATOR = "emulator";

    public static class Builder {

        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
