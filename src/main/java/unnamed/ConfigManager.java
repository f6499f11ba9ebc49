package unnamed;

/**
 * The config manager a config listener is made for.
 */
class ConfigManager {
}
