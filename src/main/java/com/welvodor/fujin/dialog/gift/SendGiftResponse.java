/*
 * Holds a send-gift reply: `result` nests a TAccount and a UAccount, each with uid, coin, ticket
 * and gift name and count values, plus an int `multiple`.
 */
package com.welvodor.fujin.dialog.gift;

public class SendGiftResponse {

    public SendGiftResponseData result;

    public class SendGiftResponseData {

        public TAccount tAccount;
        public UAccount uAccount;
        public int multiple;

        /**
         * Inside TAccount, rTicket is an int while the other number-like values are strings.
         */
        public class TAccount {

            public String uid;
            public String tCoin;
            public int rTicket;
            public String tTicket;
            public String giftName;
            public String giftNum;
        }

        public class UAccount {

            public String gCoin;
            public String uid;
            public String tCoin;
            public String tTicket;
            public String giftName;
            public String giftNum;
        }
    }
}
