/*
 * Central list of server endpoints: every URL is the base address from the system property
 * followapp.server with a fixed relative path appended, except privateMsgPath, which stays
 * relative. All values are computed once when the class initializes, so the property must be set
 * before any of them is first read.
 */
package app.database;

import kotlin.jvm.internal.Intrinsics;

public abstract class ApiUrls {
    /** Server base: the system property followapp.server, by default the school's server. */
    public static final String baseUrl = System.getProperty("followapp.server", "https://service.example/");
    /**
     * Paths are appended with no separator, so the base must end in '/'; Intrinsics.stringPlus
     * concatenates like the + operator.
     */
    public static final String getRequestUrl= Intrinsics.stringPlus(baseUrl,"API/GetRequest.php");
    public static final String loginUrl=
            Intrinsics.stringPlus(baseUrl,"API/Login.php");
    public static final String setRegIdUrl=
            Intrinsics.stringPlus(baseUrl,"API/SetRegID.php");
    public static final String votingUrl=
            Intrinsics.stringPlus(baseUrl,"API/Voting.php");
    public static final String chatUrl=
            Intrinsics.stringPlus(baseUrl,"API/Chat.php");
    public static final String seenUrl=Intrinsics.stringPlus(baseUrl,"API/Seen.php");
    public static final String privateMsgUploadUrl=
            Intrinsics.stringPlus(baseUrl,"Uploads/Private_MSG/");
    public static final String adviceUploadUrl=
            Intrinsics.stringPlus(baseUrl,"Uploads/Advice/");
    public static final String newsUploadUrl=
            Intrinsics.stringPlus(baseUrl,"Uploads/News/");
    public static final String noteUploadUrl=
            Intrinsics.stringPlus(baseUrl,"Uploads/Note/");
    public static final  String privateMsgPath="Uploads/Private_MSG/";


}
