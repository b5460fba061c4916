/*
 * Groups three lists of User, by location, activity and popularity, inside a Result attached to a
 * BaseResponse. Each list has its own getter and setter, and none is filled by default.
 */
package com.welvodor.fujin.response;

import com.welvodor.fujin.entity.User;

import java.util.List;

public class RecommendResponse extends BaseResponse {

    private Result result;

    public Result getResult() {
        return result;
    }

    public void setResult(Result result) {
        this.result = result;
    }

    /**
     * Non-static inner class, so direct construction needs an enclosing RecommendResponse
     * instance.
     */
    public class Result{
        /**
         * Null until set; nothing here substitutes an empty list.
         */
        private List<User> locationList;
        private List<User> activeList;
        private List<User> hotList;

        public List<User> getLocationList() {
            return locationList;
        }

        public void setLocationList(List<User> locationList) {
            this.locationList = locationList;
        }

        public List<User> getActiveList() {
            return activeList;
        }

        public void setActiveList(List<User> activeList) {
            this.activeList = activeList;
        }

        public List<User> getHotList() {
            return hotList;
        }

        public void setHotList(List<User> hotList) {
            this.hotList = hotList;
        }
    }
}
