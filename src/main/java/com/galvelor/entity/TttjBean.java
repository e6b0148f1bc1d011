package com.galvelor.entity;

/**
 * A goods row of the specials feed.
 */
public class TttjBean extends JhsBean {
}
