/*
 * Creates a user-system implementation for a UserSystemType by reflection. The constructor fills a
 * map from type to package suffix. createByType joins the package header, that suffix and
 * ".UserSystem" into a class name, loads the class, instantiates it with its no-argument
 * constructor and casts it to UserSystemBase. setPackageSuffix adds or replaces map entries before
 * creation, and shareInstance hands out one lazily created factory kept in a public static field.
 */
package com.veltevio.jni.usersystem;

import java.util.HashMap;

public class UserSystemFactory implements UserSystemConfig {
	/**
	 * The class name is header + suffix + ".UserSystem". For example, kUserSystemUC loads
	 * "com.veltevio.jni.usersystem.uc.UserSystem".
	 */
	public static final String USERSYSTEM_PACKAGE_HEADER = "com.veltevio.jni.usersystem.";
	public static final String USERSYSTEM_CLASS_NAME = ".UserSystem";
	/**
	 * Public and non-final, so other code can replace the shared factory; shareInstance only
	 * builds a new one while this is null.
	 */
	public static UserSystemFactory systemFactory = null;
	
	/**
	 * Keyed by enum constant; a type never put here has no suffix, and createByType cannot resolve
	 * a class for it.
	 */
	protected HashMap<UserSystemType, String> packageSuffixMap = null;


	public UserSystemFactory() {
		packageSuffixMap = new HashMap<UserSystemType, String>();

		// kUserSystemNone maps to "test", so even the no-user-system case loads a class,
		// com.veltevio.jni.usersystem.test.UserSystem.
		packageSuffixMap.put( UserSystemType.kUserSystemNone, "test" );
		packageSuffixMap.put( UserSystemType.kUserSystemUC, "uc" );
		packageSuffixMap.put( UserSystemType.kUserSystemWDJ, "wdj" );
		packageSuffixMap.put( UserSystemType.kUserSystem360, "qihu" );
		packageSuffixMap.put( UserSystemType.kUserSystemCoco, "coco" );
		packageSuffixMap.put( UserSystemType.kUserSystemMi, "mi" );
		packageSuffixMap.put( UserSystemType.kUserSystemBaidu, "baidu" );
		packageSuffixMap.put( UserSystemType.kUserSystemBaiduDuoku, "duoku" );
		packageSuffixMap.put( UserSystemType.kUserSystemBaiduas, "baiduas" );
		packageSuffixMap.put( UserSystemType.kUserSystemYingYongHui, "yyh" );
		packageSuffixMap.put( UserSystemType.kUserSystem3G, "g3" );
		packageSuffixMap.put( UserSystemType.kUserSystemOppo, "oppo" );
		packageSuffixMap.put( UserSystemType.kUserSystemJiFeng, "gfan");
		packageSuffixMap.put( UserSystemType.kUserSystemAnZhi, "anzhi");
		packageSuffixMap.put( UserSystemType.kUserSystemBaoRuan, "baoruan");
		packageSuffixMap.put( UserSystemType.kUserSystemPPTV, "pptv");
		// Suffixes are used verbatim in the class name, so case matters: this entry resolves to
		// the package HUAWEI, not huawei.
		packageSuffixMap.put( UserSystemType.kUserSystemHuaWei, "HUAWEI");
		packageSuffixMap.put( UserSystemType.kUserSystemBaiduGame, "baidugame");
		packageSuffixMap.put( UserSystemType.kUserSystemDownJoy, "dangle");
		packageSuffixMap.put( UserSystemType.kUserSystemLenovo, "lenovo");
		packageSuffixMap.put( UserSystemType.kUserSystemOupeng, "oupeng");
		packageSuffixMap.put( UserSystemType.kUserSystemMumayi, "mumayi");
		packageSuffixMap.put( UserSystemType.kUserSystemSougou, "sougou");
		packageSuffixMap.put( UserSystemType.kUserSystemAndrly91, "game91");
		packageSuffixMap.put( UserSystemType.kUserSystemVivo, "vivo");
		packageSuffixMap.put( UserSystemType.kUserSystemMzyw, "mzyw");
		packageSuffixMap.put( UserSystemType.kUserSystemHaima, "haima");
		packageSuffixMap.put( UserSystemType.kUserSystemLewan, "lewan");
		packageSuffixMap.put( UserSystemType.kUserSystemLewan2, "lewan2");
		packageSuffixMap.put( UserSystemType.kUserSystemSyg, "syg");
		packageSuffixMap.put( UserSystemType.kUserSystemAm, "am");
		packageSuffixMap.put( UserSystemType.kUserSystemMz, "mz");
		packageSuffixMap.put( UserSystemType.kUserSystemAnFan, "anfeng");
		packageSuffixMap.put( UserSystemType.kUserSystemYl, "yl");
		packageSuffixMap.put( UserSystemType.kUserSystemAiYouXi, "egame");
		packageSuffixMap.put( UserSystemType.kUserSystemShenqi, "shenqi");
		packageSuffixMap.put( UserSystemType.kUserSystemJu, "ju");
		packageSuffixMap.put( UserSystemType.kUserSystemXiangtong, "xiangtong");
		packageSuffixMap.put( UserSystemType.kUserSystemYingYongbao, "yingyongbao");
		packageSuffixMap.put( UserSystemType.kUserSystemJodo, "jodo");
		packageSuffixMap.put( UserSystemType.kUserSystemKuGou, "kugou");
		packageSuffixMap.put( UserSystemType.kUserSystemShuyou, "shuyou");
		
	}
	
	/**
	 * Package-private, so only classes in com.veltevio.jni.usersystem can get the shared factory
	 * through this method.
	 */
	static UserSystemFactory shareInstance() {
		if ( systemFactory == null ) {
			systemFactory = new UserSystemFactory();
		}
		return systemFactory;
	}
	
	/**
	 * A later call for the same type overwrites the earlier suffix and affects only createByType
	 * calls made afterwards.
	 */
	public void setPackageSuffix(UserSystemType type, String suffix) {
		this.packageSuffixMap.put(type, suffix);
	}
	
	public UserSystemBase createByType( UserSystemType type ) {
		UserSystemBase usersystem = null;
		try {
			// Load the channel implementation by reflection from its package suffix
			Class<?> c = Class.forName( UserSystemFactory.USERSYSTEM_PACKAGE_HEADER + packageSuffixMap.get( type ) + UserSystemFactory.USERSYSTEM_CLASS_NAME );
			// newInstance needs an accessible no-argument constructor, and the cast throws
			// ClassCastException when the loaded class is not a UserSystemBase.
			usersystem = (UserSystemBase)c.newInstance();
		} catch (Exception e) {
			// Any failure, whether class not found, instantiation or cast, is printed and leaves
			// usersystem null, so callers must handle a null result.
			e.printStackTrace();
		}
		
		return usersystem;
	}
}
