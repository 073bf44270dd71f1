/*
 * Paged response; getDataList returns data.records, so it throws if data is null.
 */
package com.peltelor.customer.api.response;

import androidx.annotation.Keep;

import java.util.ArrayList;

@Keep
public class PagingResponse<DataType> extends BaseResponse<PagingData<DataType>> {

    public ArrayList<DataType> getDataList() {
        return data.records;
    }
}
