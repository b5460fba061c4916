package ll.lib.response;

public class CheckFollowResponse extends BaseResponse {
    public Result result;

    public static class Result {
        /**
         * 1 when the user already follows the other one.
         */
        public int flag;
    }
}
