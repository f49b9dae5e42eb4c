package air.com.eyesaac.buddhadhamma._data;

/**
 * The age group and gender sent with a registration.
 */
public class Model {
    private String age, gender;

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }
}
