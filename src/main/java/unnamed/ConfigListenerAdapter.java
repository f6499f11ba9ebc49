/*
 * Implements the Orange config listener interface and keeps the ConfigManager it was built with.
 */
package unnamed;

import com.taobao.orange.OrangeConfigListenerV1;

class ConfigListenerAdapter implements OrangeConfigListenerV1 {
    final ConfigManager configManager;

    ConfigListenerAdapter(ConfigManager configManager) {
        this.configManager = configManager;
    }
}
