/*
 * Extends BaseResponse with a list of BannerEntity, each holding img_url and to_url; the list
 * stays null until set.
 */
package com.welvodor.fujin.response;

import com.welvodor.fujin.entity.BannerEntity;

import java.util.List;

public class BannerResponse extends BaseResponse {
    private List<BannerEntity> result;

    public List<BannerEntity> getResult() {
        return result;
    }

    public void setResult(List<BannerEntity> result) {
        this.result = result;
    }
}
