/*
 * Wraps a list of JobEntity items as its result, without extending BaseResponse.
 */
package com.welvodor.fujin.response;

import com.welvodor.fujin.entity.JobEntity;

import java.util.List;

public class JobResponse {

    private List<JobEntity> result;

    public List<JobEntity> getResult() {
        return result;
    }

    public void setResult(List<JobEntity> result) {
        this.result = result;
    }
}
