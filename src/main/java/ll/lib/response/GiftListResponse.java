/*
 * Describes one gift entry of a gift list response: its id, name, image address, price, type and
 * two integer flags, each exposed through a getter of the same underscore-style name.
 */
package ll.lib.response;

public class GiftListResponse extends BaseResponse {

    public static class Result {

        public static class GiftListEntity {
            public int id;
            public String name;
            public String img_url;
            /**
             * Kept as the text received; nothing here parses it into a number.
             */
            public String price;
            public int type;
            /**
             * Integer flag returned unchanged by getIs_effect; this class gives it no meaning
             * beyond the stored value.
             */
            public int is_effect;
            /**
             * 1 when repeated taps step through send counts.
             */
            public int is_serial;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getImg_url() {
                return img_url;
            }

            public String getPrice() {
                return price;
            }

            public int getType() {
                return type;
            }

            public int getIs_effect() {
                return is_effect;
            }

            public int getIs_serial() {
                return is_serial;
            }
        }
    }
}
