package com.uzmap.pkg.uzcore.uzmodule;

/**
 * Stand-in for what the APICloud engine tells an application delegate of the app; nothing here
 * reads it.
 */
public class AppInfo {
}
