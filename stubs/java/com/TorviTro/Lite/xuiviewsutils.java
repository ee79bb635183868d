// Stand-in for the XUI Views library's utility module: the app declares it but calls none of its subs.
package com.TorviTro.Lite;

public class xuiviewsutils {
}
