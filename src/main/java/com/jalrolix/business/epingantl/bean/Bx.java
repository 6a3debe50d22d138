/*
 * Holds three String values that are set together through the only constructor, so every Bx starts
 * with all three given; the setters can replace each one later.
 */
package com.jalrolix.business.epingantl.bean;

public class Bx {
    private String title1;
    private String money;
    private String message;

    /**
     * The values are stored as given, including null.
     */
    public Bx(String title1, String money, String message) {
        this.title1 = title1;
        this.money = money;
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getTitle1() {
        return title1;
    }

    public void setTitle1(String title1) {
        this.title1 = title1;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }
}
