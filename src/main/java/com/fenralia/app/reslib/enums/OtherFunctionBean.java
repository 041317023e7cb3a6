package com.fenralia.app.reslib.enums;

/**
 * Optional functions of the settings file ("other_function"); share holds one switch per
 * platform, above 0 meaning on.
 */
public class OtherFunctionBean {
    /**
     * Stays null unless the settings supply a share block, so callers check it before reading a
     * switch.
     */
    public Share share;

    public Share getShare() {
        return share;
    }

    public static class Share {
        public int qq;
        public int weibo;
        public int wechat;

        public int getQq() {
            return qq;
        }

        public int getWeibo() {
            return weibo;
        }

        public int getWechat() {
            return wechat;
        }
    }
}
