/*
 * Keeps a case-insensitive map from scheme names to factories and builds new auth schemes on
 * request. Register, unregister and lookup lowercase the name with Locale.ENGLISH, so "Basic" and
 * "BASIC" reach the same entry whatever the device locale. The LinkedHashMap keeps registration
 * order, which getSchemeNames reports. Every method synchronizes on the registry.
 */
package com.welnonia.ads;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.apache.http.params.HttpParams;

public final class AuthSchemeRegistry {
	public final Map<String, AuthSchemeFactory> schemes;
	
	public AuthSchemeRegistry() {
		super();
        this.schemes = new LinkedHashMap<String, AuthSchemeFactory>();
	}
	
	public synchronized AuthScheme createAuthScheme(
			final String name, final HttpParams params) throws IllegalStateException {
        if (name == null) {
            throw new IllegalArgumentException("Name may not be null");
        }
        // An unknown name becomes an IllegalStateException rather than a null return; a null name
        // is rejected first.
        AuthSchemeFactory factory = this.schemes.get(name.toLowerCase(Locale.ENGLISH));
        if (factory != null) {
            return factory.newInstance(params);
        } else {
            throw new IllegalStateException("Unsupported authentication scheme: " +
                    name);
        }
    }
	
    public synchronized List<String> getSchemeNames() {
        // Returns a copy, so callers can iterate it while other threads register or unregister.
        return new ArrayList<String>(this.schemes.keySet());
    }
    
    public synchronized void unregisterScheme(final String name) {
        if (name == null) {
            throw new IllegalArgumentException("Name may not be null");
        }
        this.schemes.remove(name.toLowerCase(Locale.ENGLISH));
    }
    
    public synchronized void registerScheme(final String name,
            final AuthSchemeFactory f) {
        if (name == null) {
            throw new IllegalArgumentException("Name may not be null");
        }
        if (f == null) {
            throw new IllegalArgumentException(
                    "Authentication scheme factory may not be null");
        }
        // Registering the same name again, in any case, replaces the earlier factory.
        this.schemes.put(name.toLowerCase(Locale.ENGLISH), f);
    }

	/**
	 * A null map is ignored and leaves the current entries in place. Keys are copied as given and
	 * not lowercased, so a key such as "Basic" can never be found by createAuthScheme or
	 * unregisterScheme.
	 */
	public synchronized void setSchemes(final Map<String, AuthSchemeFactory> map) {
        if (map == null) {
            return;
        }
        this.schemes.clear();
        this.schemes.putAll(map);
    }
}
