/*
 * Holds one shared ClassName constant, created once at class initialization.
 */
package app.platform;

import naming.ClassName;

public final class PlatformConstants {
	public static final ClassName KOTLIN_PLATFORM_NAME=new ClassName("kotlin.internal.PlatformDependent");

}
