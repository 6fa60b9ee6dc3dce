/*
 * Carries five String values whose field and accessor names are non-ASCII Java identifiers; each
 * setter assigns its argument s directly, so null or empty input is stored as given, and all
 * fields start null.
 */
package com.quavalia.myapplication.bean;

public class FoodCodeResult {

    private String 产地;
    private String 生产企业;
    private String 经销商;
    private String 食品名称;

    private String 溯源码;

    public String get产地() {
        return 产地;
    }

    public void set产地(String s) {
        产地 = s;
    }

    public String get生产企业() {
        return 生产企业;
    }

    public void set生产企业(String s) {
        生产企业 = s;
    }

    public String get经销商() {
        return 经销商;
    }

    public void set经销商(String s) {
        经销商 = s;
    }

    public String get食品名称() {
        return 食品名称;
    }

    public void set食品名称(String s) {
        食品名称 = s;
    }

    public String get溯源码() {
        return 溯源码;
    }

    public void set溯源码(String s) {
        溯源码 = s;
    }
}
