// Stand-in for the DateUtils library code module: the app declares it but calls none of its subs.
package b4a.example;

public class dateutils {
public static String  _process_globals() throws Exception{
return "";
}
}
