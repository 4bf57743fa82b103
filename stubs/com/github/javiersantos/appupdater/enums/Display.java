/* Stand-in for AppUpdater's ways of showing an update (see ../AppUpdater.java). */
package com.github.javiersantos.appupdater.enums;

public enum Display {
    DIALOG
}
