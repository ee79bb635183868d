// Stand-in for the Cache library's type (flm.b4a.cache.Cache); only declared as a field type, no member is called.
package flm.b4a.cache;

public class Cache {
}
