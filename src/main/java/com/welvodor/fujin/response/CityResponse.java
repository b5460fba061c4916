/*
 * Holds a list of CityEntity in a field named data rather than result, and does not extend
 * BaseResponse.
 */
package com.welvodor.fujin.response;

import com.welvodor.fujin.entity.CityEntity;

import java.util.ArrayList;

public class CityResponse {
    private ArrayList<CityEntity> data;

    public ArrayList<CityEntity> getData() {
        return data;
    }

    public void setData(ArrayList<CityEntity> data) {
        this.data = data;
    }
}
