/*
 * Parameters serialized as a key template.
 */
package serialization;

import proto.KeyTemplateProto;

public final class KeyDataHolder {

    /**
     * create keeps the template as given and checks nothing about it.
     */
    public final KeyTemplateProto content;

    private KeyDataHolder(final KeyTemplateProto content) {
        this.content = content;
    }

    public static KeyDataHolder create(final KeyTemplateProto content) {
        return new KeyDataHolder(content);
    }
}
