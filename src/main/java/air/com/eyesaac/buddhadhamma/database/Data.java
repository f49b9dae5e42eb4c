package air.com.eyesaac.buddhadhamma.database;

/**
 * One saved favourite. DatabaseHelper reads and writes the fields directly; the image is the
 * Base64 JPEG made by the favourite buttons.
 */
public class Data {
    String id, name, description, date, image;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
