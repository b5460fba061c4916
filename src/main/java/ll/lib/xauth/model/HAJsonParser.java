/*
 * Contract for types that read their data from a given JSONObject.
 */
package ll.lib.xauth.model;

import org.json.JSONObject;

interface HAJsonParser {

    void parseJson(JSONObject o);
}
