/*
 * Holds one page of typed records plus counters describing that page and the totals; size defaults
 * to zero.
 */
package com.peltelor.customer.api.response;

import androidx.annotation.Keep;

import java.util.ArrayList;

@Keep
public class PagingData<DataType> {

    public int current;
    public int size = 0;
    public int page;
    public int pages;
    public int total;
    public ArrayList<DataType> records;

}
