// Stand-in for the Adfurikun ad SDK's load error.
package jp.tjkapp.adfurikunsdk.moviereward;

public class AdfurikunMovieError {
}
