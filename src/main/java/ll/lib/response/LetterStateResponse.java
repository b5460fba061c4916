/*
 * Response whose result is a single LetterStateEntity, read and replaced through a getter and
 * setter.
 */
package ll.lib.response;

import ll.lib.im.model.LetterStateEntity;

public class LetterStateResponse extends BaseResponse {
    private LetterStateEntity result;

    public LetterStateEntity getResult() {
        return result;
    }

    public void setResult(LetterStateEntity result) {
        this.result = result;
    }
}
