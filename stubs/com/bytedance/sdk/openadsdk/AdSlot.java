/*
 * Stand-in for the TouTiao ad SDK (an ad service, not reachable here): only the members that this
 * project calls. See README.md, "Stand-ins".
 */
package com.bytedance.sdk.openadsdk;

public class AdSlot {
    private String codeId;
    private int adCount = 1;
    private String mediaExtra;
    private String userID;
    private String rewardName;
    private int rewardAmount;
    private int orientation;
    private float expressViewWidth;

    public String getCodeId() {
        return codeId;
    }

    public int getAdCount() {
        return adCount;
    }

    public String getMediaExtra() {
        return mediaExtra;
    }

    @Override
    public String toString() {
        return "codeId=" + codeId + " adCount=" + adCount + " mediaExtra=" + mediaExtra + " userID=" + userID
                + " reward=" + rewardAmount + " " + rewardName + " orientation=" + orientation
                + " expressWidth=" + expressViewWidth;
    }

    public static class Builder {
        private final AdSlot slot = new AdSlot();

        public Builder setCodeId(String codeId) {
            slot.codeId = codeId;
            return this;
        }

        /**
         * The flag is dropped in this stub; the SDK's own AdSlot keeps it and reports it through
         * isSupportDeepLink().
         */
        public Builder setSupportDeepLink(boolean supportDeepLink) {
            return this;
        }

        public Builder setAdCount(int adCount) {
            slot.adCount = adCount;
            return this;
        }

        /**
         * Only the width is kept here; the SDK's AdSlot also keeps the accepted height.
         */
        public Builder setExpressViewAcceptedSize(float width, float height) {
            slot.expressViewWidth = width;
            return this;
        }

        public Builder setImageAcceptedSize(int width, int height) {
            return this;
        }

        public Builder setRewardName(String rewardName) {
            slot.rewardName = rewardName;
            return this;
        }

        public Builder setRewardAmount(int rewardAmount) {
            slot.rewardAmount = rewardAmount;
            return this;
        }

        public Builder setUserID(String userID) {
            slot.userID = userID;
            return this;
        }

        public Builder setMediaExtra(String mediaExtra) {
            slot.mediaExtra = mediaExtra;
            return this;
        }

        public Builder setOrientation(int orientation) {
            slot.orientation = orientation;
            return this;
        }

        public AdSlot build() {
            return slot;
        }
    }
}
