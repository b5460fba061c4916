/*
 * Reply listing the cards on offer, each with an id, a name and a price held as strings, alongside
 * the inherited err_code and err_msg.
 */
package ll.lib.response;

import java.util.List;

public class BuyVipResponse extends BaseResponse {
    /**
     * No default value, so getResult returns null until a list is assigned.
     */
    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    /**
     * One card entry; its price stays text and is never parsed here.
     */
    public static class ResultBean {
        private String card_id;
        private String name;
        private String price;

        public String getCard_id() {
            return card_id;
        }

        public void setCard_id(String card_id) {
            this.card_id = card_id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }
    }
}
