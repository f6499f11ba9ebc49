package com.taobao.orange;

/**
 * Stand-in for Alibaba orange's config listener type; nothing calls it here.
 */
public interface OrangeConfigListenerV1 {
}
