package com.telrovik.video.bean.item;

public class MediaItem {

    public enum MediaTypeEnum {
        UNKNOWN(0), VIDEO(1);

        private final int value;

        MediaTypeEnum(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }
}
