/*
 * Wraps a list of AdEntity items as its result; unlike most response types here, it does not
 * extend BaseResponse.
 */
package com.welvodor.fujin.response;

import com.welvodor.fujin.entity.AdEntity;

import java.util.ArrayList;

public class AdResponse {

    private ArrayList<AdEntity> result;

    public ArrayList<AdEntity> getResult() {
        return result;
    }

    public void setResult(ArrayList<AdEntity> result) {
        this.result = result;
    }
}
