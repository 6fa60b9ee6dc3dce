package com.quavalia.myapplication.bean;

/**
 * Description: IDCardBean
 */
public class IDCardBean {
}
