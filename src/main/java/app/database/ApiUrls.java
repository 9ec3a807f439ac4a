package app.database;

import strutil.StringHelper;

/**
 * Endpoint and upload-folder URLs, each built from the same base plus a relative path. Upload URLs
 * end with a slash so a file name can be appended.
 */
public abstract class ApiUrls {
    public static final String getRequestUrl= StringHelper.concat("https://service.example/","API/GetRequest.php");
    public static final String loginUrl=
            StringHelper.concat("https://service.example/","API/Login.php");
    public static final String setRegIdUrl=
            StringHelper.concat("https://service.example/","API/SetRegID.php");
    public static final String votingUrl=
            StringHelper.concat("https://service.example/","API/Voting.php");
    public static final String chatUrl=
            StringHelper.concat("https://service.example/","API/Chat.php");
    public static final String seenUrl=StringHelper.concat("https://service.example/","API/Seen.php");
    public static final String privateMsgUploadUrl=
            StringHelper.concat("https://service.example/","Uploads/Private_MSG/");
    public static final String adviceUploadUrl=
            StringHelper.concat("https://service.example/","Uploads/Advice/");
    public static final String newsUploadUrl=
            StringHelper.concat("https://service.example/","Uploads/News/");
    public static final String noteUploadUrl=
            StringHelper.concat("https://service.example/","Uploads/Note/");
    /**
     * Relative path only, without the base; it is the same suffix used by privateMsgUploadUrl.
     */
    public static final  String privateMsgPath="Uploads/Private_MSG/";


}
