/*
 * Holds a set of counters, flags and a message/result pair as a plain bean with one getter and one
 * setter for each of its fourteen fields. It does no computation or validation.
 */
package ll.lib.im.model;

public class LetterStateEntity {

    private int is_free;
    private int anchorCount;
    private int letterCount;
    private int sumLetter;
    private int sumAnchor;
    /**
     * Boxed Boolean, unlike the other flags, so it stays null until set; unboxing the value from
     * isLetterSizeFlag into a boolean while it is null throws NullPointerException.
     */
    private Boolean letterSizeFlag;
    private int is_vip;
    private int wordCount;
    private int reduceNum;
    /**
     * Spelled as shown; its accessors follow the same spelling.
     */
    private int blance_coin;
    private int first_send;
    private int first_consume;
    /**
     * Free text that goes with the result flag below.
     */
    private String msg;
    /**
     * Primitive boolean, so it reads false until it is set.
     */
    private boolean result;

    public int getBlance_coin() {
        return blance_coin;
    }

    public void setBlance_coin(int blance_coin) {
        this.blance_coin = blance_coin;
    }
    public int getAnchorCount() {
        return anchorCount;
    }

    public void setAnchorCount(int anchorCount) {
        this.anchorCount = anchorCount;
    }



    public int getLetterCount() {
        return letterCount;
    }

    public void setLetterCount(int letterCount) {
        this.letterCount = letterCount;
    }



    public  int getIs_vip() {
        return is_vip;
    }

    public void setIs_vip(int is_vip) {
        this.is_vip = is_vip;
    }


    /**
     * Returns the boxed value as is, which may be null.
     */
    public Boolean isLetterSizeFlag() {
        return letterSizeFlag;
    }

    public void setLetterSizeFlag(Boolean letterSizeFlag) {
        this.letterSizeFlag = letterSizeFlag;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public boolean isResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    public int getIs_free() {
        return is_free;
    }

    public void setIs_free(int is_free) {
        this.is_free = is_free;
    }

    public int getFirst_send() {
        return first_send;
    }

    public int getFirst_consume() {
        return first_consume;
    }

    public void setFirst_consume(int first_consume) {
        this.first_consume = first_consume;
    }

    public void setFirst_send(int first_send) {
        this.first_send = first_send;
    }

    public int getSumAnchor() {
        return sumAnchor;
    }

    public void setSumAnchor(int sumAnchor) {
        this.sumAnchor = sumAnchor;
    }

    public int getSumLetter() {
        return sumLetter;
    }

    public void setSumLetter(int sumLetter) {
        this.sumLetter = sumLetter;
    }

    public int getWordCount() {
        return wordCount;
    }

    public void setWordCount(int wordCount) {
        this.wordCount = wordCount;
    }

    public int getReduceNum() {
        return reduceNum;
    }

    public void setReduceNum(int reduceNum) {
        this.reduceNum = reduceNum;
    }

}
