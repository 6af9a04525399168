package com.melvirex.permission;

/**
 * Holds permission name constants only; final, so it cannot be subclassed.
 */
public final class PushPermissions {
	public final static class PermissionHolder {
		/** Permission that guards write access to the push info provider. */
		public static final String PUSH_PROVIDER_PERMISSION = "baidu.push.permission.WRITE_PUSHINFOPROVIDER.com.baidu.bdgamesdk.demo";
	}
}
