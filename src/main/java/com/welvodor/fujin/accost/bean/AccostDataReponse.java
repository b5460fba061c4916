/*
 * Response holding a user's greeting items, whose type, content, duration, playback state and
 * review status drive the lists.
 */
package com.welvodor.fujin.accost.bean;

import java.util.List;

public class AccostDataReponse {

    public List<AccostData> result;

    public static class AccostData {
        public String uid;
        public int type;
        public String content;
        public int duration;
        public int state;
        public int is_review;
    }
}
