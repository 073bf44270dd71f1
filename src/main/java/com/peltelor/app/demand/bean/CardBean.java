/*
 * Holds one bank card's numeric id and card number; through IPickerViewData the Android-PickerView
 * picker labels each card by cardNo, and the id stays paired with whichever card is chosen.
 */
package com.peltelor.app.demand.bean;

import androidx.annotation.Keep;

import com.contrarywind.interfaces.IPickerViewData;

/**
 * 描述: 银行卡列表
 */
@Keep
public class CardBean implements IPickerViewData {
    public int id;
    public String cardNo;

    public CardBean(int id, String cardNo) {
        this.id = id;
        this.cardNo = cardNo;
    }

    public String getCardNo() {
        return cardNo;
    }

    public int getId() {
        return id;
    }

    @Override
    public String getPickerViewText() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public void setId(int id) {
        this.id = id;
    }
}
