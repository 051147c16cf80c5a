package com;

/**
 * One app of the more-apps list: its name, its store link and its icon URL.
 */
public class AppListItem {
    public String name;
    public String path;
    public String icon;
}
