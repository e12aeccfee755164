// Stand-in for Pangle's internal dynamic-layout node (com.bytedance.sdk.component.adexpress.dynamic.b, shrunk name;
// the SDK is not served here): its info j() and the info's id b(), the members app.util3.MiscHelpers calls.
package com.bytedance.sdk.component.adexpress.dynamic.b;

public class h_2 {
    private final Info info = new Info();

    public Info j() {
        return info;
    }

    public static class Info {
        public String b() {
            return null;
        }
    }
}
