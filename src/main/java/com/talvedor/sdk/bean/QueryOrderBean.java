/*
 * Holds the status, payment type name and amount of a queried order as plain mutable fields, with
 * getters, setters and a readable toString.
 */
package com.talvedor.sdk.bean;

public class QueryOrderBean {
    /**
     * These fields have no access modifier, so other classes in this package can read and write
     * them directly without going through the setters.
     */
    String trade_status;
    String trade_paytype_name;
    double trade_money;


    public String getTrade_status() {
        return trade_status;
    }

    public void setTrade_status(String trade_status) {
        this.trade_status = trade_status;
    }

    public String getTrade_paytype_name() {
        return trade_paytype_name;
    }

    public void setTrade_paytype_name(String trade_paytype_name) {
        this.trade_paytype_name = trade_paytype_name;
    }

    public double getTrade_money() {
        return trade_money;
    }

    public void setTrade_money(double trade_money) {
        this.trade_money = trade_money;
    }

    @Override
    public String toString() {
        // For example, status "A", type "B" and money 12.5 give QueryOrderBean{trade_status='A',
        // trade_paytype_name='B', trade_money=12.5}; a null string prints as 'null'.
        return "QueryOrderBean{" +
                "trade_status='" + trade_status + '\'' +
                ", trade_paytype_name='" + trade_paytype_name + '\'' +
                ", trade_money=" + trade_money +
                '}';
    }
}
