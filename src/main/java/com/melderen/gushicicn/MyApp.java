/*
 * Declares an Application subclass that adds no behavior of its own.
 */
package com.melderen.gushicicn;

import android.app.Application;

public class MyApp extends Application {
}
