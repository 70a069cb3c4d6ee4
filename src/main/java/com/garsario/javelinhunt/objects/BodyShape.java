package com.garsario.javelinhunt.objects;

/**
 * Holds the name of an object's body shape, e.g. BallBody or PolygonBody.
 */
public class BodyShape
{
    private String type;

    public BodyShape(String typeString)
    {
        this.setType(typeString);
    }

    public String getType()
    {
        return this.type;
    }

    /**
     * Package-private, so only classes in this package can change a shape name.
     */
    void setType(String typeString)
    {
        this.type = typeString;
    }
}
