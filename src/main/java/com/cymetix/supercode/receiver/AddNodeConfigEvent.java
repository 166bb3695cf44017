/*
 * Carries a list of AddNodeConfig items, set once in the constructor and read back through
 * getConfigs.
 */
package com.cymetix.supercode.receiver;

import com.cymetix.supercode.bean.AddNodeConfig;

import java.util.List;

//事件
public class AddNodeConfigEvent {
	private List<AddNodeConfig> configs;

	public AddNodeConfigEvent(List<AddNodeConfig> configs){
		this.configs = configs;
	}

	public List<AddNodeConfig> getConfigs() {
		return configs;
	}

}
