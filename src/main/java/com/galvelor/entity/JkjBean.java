package com.galvelor.entity;

/**
 * A goods row of the 9.9 feed.
 */
public class JkjBean extends JhsBean {
}
