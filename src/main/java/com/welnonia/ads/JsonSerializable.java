/*
 * Contract for objects that can render themselves as a JSONObject.
 */
package com.welnonia.ads;

import org.json.JSONObject;

public interface JsonSerializable { JSONObject toJson(); }
